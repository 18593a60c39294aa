package com.cy.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cy.utils.R;

/**
 * Dialog with a title, an optional message, the subclass's layout (getChildResId) and the submit
 * and cancel buttons, which call the IOnBtnClickListener. The content is built in the
 * constructor, so its views can be changed before show().
 */
public abstract class CustomBaseDialog extends Dialog {
    public ContentView mContentView;
    private IOnBtnClickListener mOnBtnClickListener;

    public CustomBaseDialog(Context context, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = new ContentView(context);
        setContentView(mContentView);
        mContentView.setText(mContentView.mTitleText, title);
        LayoutInflater.from(context).inflate(getChildResId(), mContentView.mChildFrame);
        mContentView.mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null)
                    mOnBtnClickListener.onSubmit();
            }
        });
        mContentView.mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null)
                    mOnBtnClickListener.onCancel();
            }
        });
        initView();
    }

    public void setOnBtnClickListener(IOnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * The layout put between the message and the buttons.
     */
    protected abstract int getChildResId();

    /**
     * Runs at the end of the base constructor, before the subclass's own constructor body.
     */
    protected abstract void initView();

    public interface IOnBtnClickListener {
        void onSubmit();

        void onCancel();
    }

    public static class ContentView extends FrameLayout {
        TextView mTitleText;
        TextView mMessageText;
        FrameLayout mChildFrame;
        public TextView mSubmitText;
        TextView mCancelText;

        ContentView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.custom_base_dialog, this);
            mTitleText = (TextView) findViewById(R.id.dialog_title);
            mMessageText = (TextView) findViewById(R.id.dialog_message);
            mChildFrame = (FrameLayout) findViewById(R.id.dialog_content);
            mSubmitText = (TextView) findViewById(R.id.dialog_btn_submit);
            mCancelText = (TextView) findViewById(R.id.dialog_btn_cancel);
        }

        public void setMessage(String message) {
            setText(mMessageText, message);
        }

        /**
         * An empty text hides its view.
         */
        void setText(TextView view, String text) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }
}

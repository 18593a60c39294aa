/*
 * Fills CustomBaseDialog's title and message, plus two extra text views from its own layout. Any
 * text left null or empty keeps its view hidden.
 */
package com.cy.utils.views;

import android.content.Context;
import android.widget.TextView;

import com.cy.utils.R;

/**
 * Confirm dialog: title, message, an optional sub message and detail text, submit and cancel.
 */
public class CustomDialog extends CustomBaseDialog {
    /**
     * These fields have no initializer, so the values initView sets during the base constructor
     * are not reset once this class's own initialization runs.
     */
    private TextView mSubText;
    private TextView mDetailText;
    private boolean mBackKeyEnable;

    /**
     * With no title, the null title hides the title view.
     */
    public CustomDialog(Context context, String message) {
        this(context, null, message, null, null);
    }

    public CustomDialog(Context context, String title, String message) {
        this(context, title, message, null, null);
    }

    public CustomDialog(Context context, String title, String message, String sub) {
        this(context, title, message, sub, null);
    }

    /**
     * The base constructor has already run getChildResId and initView, so mSubText and mDetailText
     * are found before they are filled here.
     */
    public CustomDialog(Context context, String title, String message, String sub, String detail) {
        super(context, title);
        mContentView.setMessage(message);
        mContentView.setText(mSubText, sub);
        mContentView.setText(mDetailText, detail);
    }

    @Override
    protected int getChildResId() {
        return R.layout.custom_dialog;
    }

    @Override
    protected void initView() {
        mSubText = (TextView) findViewById(R.id.dialog_sub_message);
        mDetailText = (TextView) findViewById(R.id.dialog_detail);
    }

    public void setSubmitText(String text) {
        mContentView.mSubmitText.setText(text);
    }

    public void setCancelText(String text) {
        mContentView.mCancelText.setText(text);
    }

    /**
     * While enabled the dialog keeps the Back key, so Back does not close it (a forced update).
     */
    public void setmBackKeyEnable(boolean backKeyEnable) {
        mBackKeyEnable = backKeyEnable;
    }

    /**
     * With the flag on, Back is ignored; dismiss can still close the dialog.
     */
    @Override
    public void onBackPressed() {
        if (!mBackKeyEnable)
            super.onBackPressed();
    }
}

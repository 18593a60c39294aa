/*
 * Builds a one-button dialog with a title, a tappable link line and a button from a custom layout,
 * forwarding the two taps to an OnClickBtn callback. The constructor creates the dialog and fills
 * its text, but does not show it; show, dismiss and setCanceledOnTouchOutside pass straight to the
 * AlertDialog.
 */
package com.cy.utils.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cy.utils.R;

public class CustomAlert {
    private AlertDialog mCustomDialog;
    private LayoutInflater inflate;
    private View mCustomView;
    private TextView tvTitle, tvLink, tvBtn;


    public void show() {
        mCustomDialog.show();
    }

    public void dismiss() {
        mCustomDialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCustomDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Neither tap closes the dialog, so the callback must call dismiss itself if needed.
     */
    public CustomAlert(Context context, String title, String link, String btnName, final OnClickBtn onClickBtn) {
        initView(context);
        tvLink.setText(link);
        tvTitle.setText(title);
        tvBtn.setText(btnName);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn.clickLink();
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn.clickbtn();
            }
        });
    }

    private void initView(Context context) {
        inflate = LayoutInflater.from(context);
        mCustomView = inflate.inflate(R.layout.custom_alert, null);
        // The dialog is shown and dismissed at once so its window exists before the content is set
        mCustomDialog = new AlertDialog.Builder(context).show();
        mCustomDialog.dismiss();
        // Clearing this flag lets the soft keyboard appear for input fields placed in a custom
        // dialog layout.
        mCustomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mCustomDialog.setContentView(mCustomView);
        // Views are found through the dialog after setContentView, so the layout must define
        // tvTitle, tvBtn and tvLink.
        tvTitle = (TextView) mCustomDialog.findViewById(R.id.tvTitle);
        tvBtn = (TextView) mCustomDialog.findViewById(R.id.tvBtn);
        tvLink = (TextView) mCustomDialog.findViewById(R.id.tvLink);
    }

    public interface OnClickBtn {
        void clickLink();

        void clickbtn();
    }
}

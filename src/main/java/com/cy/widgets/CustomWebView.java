package com.cy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that runs JavaScript and opens links inside itself. With retry on, a page that fails
 * to load is loaded once more.
 */
public class CustomWebView extends WebView {
    private boolean mRetry = true;
    private boolean mRetried = false;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mRetry && !mRetried) {
                    mRetried = true;
                    view.loadUrl(failingUrl);
                }
            }
        });
    }

    public void setRetry(boolean retry) {
        mRetry = retry;
    }
}

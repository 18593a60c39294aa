/*
 * Connects a WebView to page script through a JsHelper exposed under the name "JsHelper", and
 * installs a client that reports each finished page load to the listener. The click methods tag a
 * Java listener with a class or id, register it, then inject script that makes the matching
 * element call JsHelper.onClick with that same string. Injected script acts on the page already
 * loaded, so the element must exist when it runs.
 */
package com.cy.utils.utils.js;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cy.utils.tools.ULog;

public class JsUtils {

    public interface OnLoadedListener {
        void onFinished();
    }

    private WebView mWebView;
    private JsHelper mJsHelper = new JsHelper();
    private CustomWebViewClient mCustomWebViewClient = new CustomWebViewClient();
    public  OnLoadedListener mOnLoadedListener;

    public final String ANDROID_TAG = "JsHelper";

    public JsUtils(WebView webView, OnLoadedListener l) {
        mWebView = webView;
        mOnLoadedListener = l;
        mWebView.setWebViewClient(mCustomWebViewClient);
        mWebView.addJavascriptInterface(mJsHelper, ANDROID_TAG);
    }


    /**
     * The name is placed after "javascript:" unchanged, so it must be a complete call: "foo()"
     * gives "javascript:foo()".
     */
    public void invokeMethod(String methodName) {
        String jsString = "javascript:" + methodName;
        ULog.e(jsString);
        mWebView.loadUrl(jsString);
    }

    public void setClassClickListener(String className, JsEventListener mOnClickListener) {
        // Only the first element with the class gets the handler; registering the same class again
        // replaces the earlier listener in JsHelper.
        String jsString = "javascript: document.getElementsByClassName ('" + className + "')[0].onclick = function (){" + ANDROID_TAG + ".onClick('" + className + "')}" + ";";
        ULog.e(jsString);
        mOnClickListener.setmTag(className);
        mJsHelper.addJsEventListener(mOnClickListener);
        mWebView.loadUrl(jsString);
    }

    public void setIdClickListener(String idName, JsEventListener mOnClickListener) {
        String jsString = "javascript: document.getElementById ('" + idName + "').onclick = function (){" + ANDROID_TAG + ".onClick('" + idName + "')}" + ";";
        ULog.e(jsString);
        mOnClickListener.setmTag(idName);
        mJsHelper.addJsEventListener(mOnClickListener);
        mWebView.loadUrl(jsString);
    }

    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finished page load, not just the first, and does nothing when no
            // listener was given.
            if (null != mOnLoadedListener) {
                mOnLoadedListener.onFinished();
            }
        }
    }
}

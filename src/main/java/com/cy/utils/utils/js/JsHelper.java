package com.cy.utils.utils.js;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds at most one listener per tag, because adding a listener first removes any with the same
 * tag.
 */
public class JsHelper {

    List<JsEventListener> mJsEventListener = new ArrayList<>();

    /**
     * Called from page script, on the WebView's bridge thread, so it and addJsEventListener share
     * this object's lock. Only listeners whose tag equals name fire; an unmatched name does
     * nothing.
     */
    @JavascriptInterface
    public synchronized void onClick(String name) {
        for (JsEventListener l : mJsEventListener) {
            if (l.getmTag().equals(name)) {
                l.onClick(name);
            }
        }
    }

    public synchronized void addJsEventListener(JsEventListener mOnClickListener) {
        // Replace any listener already registered for the same tag
        Iterator<JsEventListener> iterator = mJsEventListener.iterator();
        while (iterator.hasNext()) {
            JsEventListener l = iterator.next();
            if (l.getmTag().equals(mOnClickListener.getmTag())) {
                iterator.remove();
            }
        }
        mJsEventListener.add(mOnClickListener);
    }
}

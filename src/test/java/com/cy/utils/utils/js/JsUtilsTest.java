/*
 * Checks that JsUtils reports the page load through OnLoadedListener and binds element clicks by
 * id or class by loading javascript: URLs. Calls on its JsHelper interface must reach the listener
 * registered for each tag. The shadow's last loaded URL stands in for the script the page would
 * run.
 */
package com.cy.utils.utils.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView runs no JavaScript, so the page's click is played by calling the
 * registered interface the way the injected handler does.
 */
@RunWith(RobolectricTestRunner.class)
public class JsUtilsTest {
    /**
     * Holds "loaded;" and one name:tag; entry per delivered click, in order.
     */
    private final StringBuilder mEvents = new StringBuilder();

    /**
     * Tags each entry with the listener's name, so a replaced listener shows up.
     */
    private JsEventListener listener(final String name) {
        return new JsEventListener() {
            @Override
            public void onClick(String tag) {
                mEvents.append(name).append(':').append(tag).append(';');
            }
        };
    }

    @Test
    public void clicksOnThePagesElementsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        JsUtils jsUtils = new JsUtils(webView, new JsUtils.OnLoadedListener() {
            @Override
            public void onFinished() {
                mEvents.append("loaded;");
            }
        });
        ShadowWebView shadow = shadowOf(webView);
        // Makes the shadow fire the client callbacks for the next load, so onFinished is reached.
        shadow.performSuccessfulPageLoadClientCallbacks();
        webView.loadDataWithBaseURL("file:///android_asset/", "<html><body><a id='play'>play</a>"
                + "<div class='tip'>tip</div><script>function refresh(){}</script></body></html>", "text/html", "utf-8", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Switched off again so the later javascript: loads fire no load callbacks and "loaded;"
        // appears once.
        shadow.performNoPageLoadClientCallbacks();
        assertEquals("loaded;", mEvents.toString());

        jsUtils.setIdClickListener("play", listener("first"));
        // The handler passes the id itself as the tag to JsHelper.onClick.
        assertEquals("javascript: document.getElementById ('play').onclick = function (){JsHelper.onClick('play')};",
                shadow.getLastLoadedUrl());
        jsUtils.setIdClickListener("play", listener("second"));
        jsUtils.setClassClickListener("tip", listener("class"));
        // Only the first element with the class gets the handler, through index [0].
        assertTrue(shadow.getLastLoadedUrl().contains("document.getElementsByClassName ('tip')[0].onclick"));
        jsUtils.invokeMethod("refresh()");
        // invokeMethod loads its argument unchanged after the javascript: prefix.
        assertEquals("javascript:refresh()", shadow.getLastLoadedUrl());

        // The object JsUtils registered under the name JsHelper, called directly as the page
        // script would.
        JsHelper page = (JsHelper) shadow.getJavascriptInterface("JsHelper");
        page.onClick("play");
        page.onClick("tip");
        // "other" has no listener, so it adds nothing to mEvents.
        page.onClick("other");
        // The second listener for "play" replaced the first.
        assertEquals("loaded;second:play;class:tip;", mEvents.toString());
    }
}

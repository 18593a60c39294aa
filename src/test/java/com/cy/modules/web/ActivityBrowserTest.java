/*
 * Opens the browser screen under Robolectric and drives its WebView through the shadow, which
 * records loads and history without fetching pages. Helpers open the screen with an optional url
 * extra, finish a page load with the client callbacks firing, and submit typed text as the
 * keyboard's send action. The tests cover the start url and launch modes, typed addresses with
 * progress and back/forward, the operate icon and recommend list, hand-off of cvod links, and the
 * bookmark dialog.
 */
package com.cy.modules.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.cy.localplayer.R;
import com.cy.modules.main.ActivityMain;
import com.cy.modules.web.db.Bookmark;
import com.cy.modules.web.db.BookmarkDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityBrowserTest {

    /**
     * Without a url the extra is left out, so the screen starts with nothing loaded.
     */
    private ActivityBrowser open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBrowser.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(ActivityBrowser.class, intent).setup().get();
    }

    private static ShadowWebView web(ActivityBrowser activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    /** Loads the url with the shadow's page callbacks (started, progress, finished) and history. */
    private static void finishPage(ActivityBrowser activity, String url) {
        // Callbacks are switched on only around this load, then switched off so that later loads
        // fire none unless a test calls the client itself.
        web(activity).performSuccessfulPageLoadClientCallbacks();
        ((WebView) activity.findViewById(R.id.web_view)).loadUrl(url);
        web(activity).pushEntryToHistory(url);
        // Runs the work that the load callbacks posted to the main looper.
        ShadowLooper.idleMainLooper();
        web(activity).performNoPageLoadClientCallbacks();
    }

    private static void submit(ActivityBrowser activity, String text) {
        EditText search = (EditText) activity.findViewById(R.id.search_edittext);
        search.requestFocus();
        search.setText(text);
        // The send action on the focused box is what the screen treats as submitting the address.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void theUrlExtraOpensThatPage() throws Exception {
        ActivityBrowser activity = open("http://m.example.com/a");
        assertEquals("http://m.example.com/a", web(activity).getLastLoadedUrl());
        assertEquals("http://m.example.com/a", ((EditText) activity.findViewById(R.id.search_edittext)).getText().toString());
        // Back, 主页 and a bookmark's url go to the running main screen and browser.
        for (Class<?> screen : new Class<?>[]{ActivityMain.class, ActivityBrowser.class}) {
            // Both screens are single-task in the manifest, so starting either one returns to a
            // running instance instead of stacking a new one.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                    activity.getPackageManager().getActivityInfo(new ComponentName(activity, screen), 0).launchMode);
        }
    }

    @Test
    public void typedAddressLoadsProgressFollowsAndHistoryMoves() {
        ActivityBrowser activity = open(null);
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // Opened without an extra, the screen has loaded nothing.
        assertNull(web(activity).getLastLoadedUrl());
        finishPage(activity, "http://one.example/");
        submit(activity, "two.example/");
        assertEquals("http://two.example/", web(activity).getLastLoadedUrl());

        WebViewClient client = web(activity).getWebViewClient();
        View progress = activity.findViewById(R.id.loading_progressbar);
        // Calling the client by hand shows the progress bar on start and hides it on finish.
        client.onPageStarted(webView, "http://two.example/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, "http://two.example/");
        assertEquals(View.GONE, progress.getVisibility());
        // With two history entries, back and forward each have somewhere to go.
        web(activity).pushEntryToHistory("http://two.example/");

        activity.findViewById(R.id.back_up_layout).performClick();
        assertEquals("http://one.example/", webView.getUrl());
        activity.findViewById(R.id.advance_layout).performClick();
        assertEquals("http://two.example/", webView.getUrl());
        // Each button press maps to exactly one WebView call.
        assertEquals(1, web(activity).getGoBackInvocations());
        assertEquals(1, web(activity).getGoForwardInvocations());
    }

    @Test
    public void operateIconClearsTheTextOrReloadsAndTheRecommendListLoadsAnEntry() {
        ActivityBrowser activity = open("http://one.example/");
        EditText search = (EditText) activity.findViewById(R.id.search_edittext);
        View operate = activity.findViewById(R.id.operate_layout);
        search.requestFocus();
        search.performClick();
        // While the box has focus, the operate icon clears the text.
        operate.performClick();
        assertEquals("", search.getText().toString());

        finishPage(activity, "http://two.example/");
        ((WebView) activity.findViewById(R.id.web_view)).loadUrl("about:blank");
        // After a page finishes, the operate icon loads that page again rather than the
        // about:blank that was loaded after it.
        operate.performClick();
        assertEquals("http://two.example/", web(activity).getLastLoadedUrl());

        search.requestFocus();
        View popup = activity.findViewById(R.id.popupwindow_web_layout);
        // Focusing the box shows the recommend popup; idling lets its list bind.
        assertEquals(View.VISIBLE, popup.getVisibility());
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.popupwindow_recyclerview);
        // The second entry loads its url, copies that url into the box and closes the popup.
        list.getChildAt(1).findViewById(R.id.item_layout).performClick();
        assertEquals("http://m.hao123.com", web(activity).getLastLoadedUrl());
        assertEquals("http://m.hao123.com", search.getText().toString());
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void aCvodLinkIsHandedToTheSystemAndTheBrowserCloses() {
        ActivityBrowser activity = open("http://one.example/");
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // Returning true means the WebView does not load the cvod url itself; the screen instead
        // starts a view intent for it and finishes.
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "cvod://play/7"));
        Intent handOff = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handOff.getAction());
        assertEquals(Uri.parse("cvod://play/7"), handOff.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBookmarkDialogSavesThePageOnceAndDeletesIt() {
        ActivityBrowser activity = open("http://one.example/");
        ImageView icon = (ImageView) activity.findViewById(R.id.bookmard_imageview);
        icon.performClick();
        // Before any page has finished, the icon opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        finishPage(activity, "http://two.example/");
        // The dialog is prefilled with the finished page's url and title.
        AlertDialog dialog = openDialog(icon);
        assertEquals("http://two.example/", ((EditText) dialog.findViewById(R.id.url_textview)).getText().toString());
        // The WebView stand-in's title is the page's url.
        assertEquals("http://two.example/", ((EditText) dialog.findViewById(R.id.title_textview)).getText().toString());
        click(dialog, R.id.confirm_save_btn);
        // Saving switches the icon to the saved drawable.
        assertEquals(R.mipmap.icon_bookmark_saved, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Same title under another url: still not saved twice.
        dialog = openDialog(icon);
        ((EditText) dialog.findViewById(R.id.url_textview)).setText("http://two.example/b");
        click(dialog, R.id.confirm_save_btn);
        List<Bookmark> saved = new BookmarkDao(activity).queryForAll();
        assertEquals(1, saved.size());
        // The first save is kept unchanged.
        assertEquals("http://two.example/", saved.get(0).getUrl());

        // Delete removes the bookmark and restores the plain icon.
        click(openDialog(icon), R.id.delete_bookmark_layout);
        assertTrue(new BookmarkDao(activity).queryForAll().isEmpty());
        assertEquals(R.mipmap.icon_bookmark, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs work the click posted, so the save or delete and the icon change are done
        // before the test checks them.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog openDialog(ImageView icon) {
        icon.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails early if the click did not show a dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }
}

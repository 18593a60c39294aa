/*
 * Drives the main screen's history tab under Robolectric against a real history database and a
 * loopback HTTP server. setUp clears the tab fragment's database helper, starts the server, builds
 * the activity and selects the tab. showHistory then inserts rows and resumes the activity so the
 * list reloads, and returns the RecyclerView that holds them. Each test checks one flow on that
 * list: row contents and the intents its taps start, the download button through to a finished
 * file and the downloads screen, and edit-mode selection and deletion. settle must follow any
 * action whose effect is posted to the main looper or animated by the pager.
 */
package com.cy.modules.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.db.DbHelper;
import com.cy.db.DownloadModel;
import com.cy.db.HistoryDbModel;
import com.cy.db.dao.DownloadDao;
import com.cy.db.dao.HistoryDbDao;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.download.DownloadActivity;
import com.cy.modules.main.ActivityMain;
import com.cy.modules.player.ActivityPlayer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Tab 2 over three watched movies: a local clip (newest), a web movie with its site, and a web
 * movie without one (oldest). The web movies are served by a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRecordTest {
    /**
     * Base watch time in milliseconds since the epoch; rows are stored one second apart around it
     * so their order in the list is fixed.
     */
    private static final long TIME = 1500000000000L;

    private HttpServer mServer;
    private String mWebUrl;
    private HistoryDbDao mHistory;
    private ActivityController<ActivityMain> mController;
    private ActivityMain mMain;

    @Before
    public void setUp() throws Exception {
        // The tab's fragment is one for the whole process: let it open this test's database.
        Field helper = FragmentRecord.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        // This runs before the activity is built, so the fragment the tab shows starts without a
        // helper that a previous test left on the shared instance.
        helper.set(FragmentRecord.getInstance(null, "2"), null);

        // Port 0 lets the system pick a free port, which is read back below; binding to loopback
        // keeps the server local to the test machine.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            // Every request, whatever its path or query, gets the same 4096 zero bytes with that
            // length declared up front; the download test waits for exactly this size.
            exchange.sendResponseHeaders(200, 4096);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[4096]);
            }
        });
        mServer.start();
        // The path's last segment is the file name the download test looks for in the public
        // Downloads directory.
        mWebUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/web.mp4";
        // It uses the same application context as the activity, so rows inserted here are the ones
        // the tab reads.
        mHistory = (HistoryDbDao) new DbHelper(RuntimeEnvironment.getApplication()).getBaseDbDao("history_inf");

        mController = Robolectric.buildActivity(ActivityMain.class).setup();
        mMain = mController.get();
        ((ViewGroup) ((ViewGroup) mMain.findViewById(R.id.scroll_header)).getChildAt(0)).getChildAt(2).performClick();
        // The click just above selects the header's third item, this tab; settle lets the pager
        // reach it before any test looks at the list.
        settle();
    }

    @After
    public void tearDown() {
        // The activity is ended first, then the server; stop(0) returns without waiting for
        // exchanges in progress.
        mController.pause().stop().destroy();
        mServer.stop(0);
    }

    private void settle() {
        // Advancing the clock one second runs posted and delayed main-thread work; computeScroll
        // is then called by hand because no frame is drawn here to call it and move the pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View pager = mMain.findViewById(R.id.view_pager);
        pager.computeScroll();
        pager.computeScroll();
    }

    /** Stores the three movies and comes back to the screen, which reads the history on resume. */
    private RecyclerView showHistory() {
        // The web row's progress values 1800000 and 7200000 produce the 25% and 90:00 that are
        // checked later; the local clip is one second newer and the no-site row one second older,
        // so the list reads local, web, no site.
        mHistory.insert(new HistoryDbModel(-1, "Web movie", null, "%E7%BD%91%E7%AB%99", mWebUrl, "http://site.example",
                1800000, 7200000, "mp4", TIME, "1"));
        mHistory.insert(new HistoryDbModel(-1, "Local clip", null, null, "/sdcard/Movies/a.mp4", null,
                60000, 120000, null, TIME + 1000, null));
        // The query string makes this url differ from the web row's, while the server still
        // answers it.
        mHistory.insert(new HistoryDbModel(-1, "No site", null, null, mWebUrl + "?2", null,
                0, 60000, null, TIME - 1000, null));
        // Pausing and resuming makes the tab reload the rows just inserted.
        mController.pause().resume();
        settle();
        ArrayList<View> found = new ArrayList<>();
        // Finds the web row's title on screen and climbs from it to the list that holds the rows;
        // get(0) throws if the title was never bound.
        mMain.getWindow().getDecorView().findViewsWithText(found, "Web movie", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (RecyclerView) row.getParent();
    }

    private static TextView text(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    private static String firstStatus(RecyclerView rows) {
        // Returning an empty string instead of throwing lets the download test keep polling while
        // the list is still empty.
        return rows.getChildCount() == 0 ? "" : text(rows.getChildAt(0), R.id.text_inf).getText().toString();
    }

    private String editTitle() {
        return text(mMain.getWindow().getDecorView(), R.id.edit_text_btn_title).getText().toString();
    }

    private static void submitDialog() {
        // Confirms whichever dialog opened last; the button id comes from the utils module's
        // resources.
        ShadowDialog.getLatestDialog().findViewById(com.cy.utils.R.id.dialog_btn_submit).performClick();
    }

    @Test
    public void historyIsListedNewestFirstAndReplaysOrOpensItsSite() {
        ArrayList<View> empty = new ArrayList<>();
        // Before any row is stored, the empty-state text is visible; the same view is checked
        // again once rows exist.
        mMain.getWindow().getDecorView().findViewsWithText(empty, "暂无内容", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, empty.get(0).getVisibility());

        // A fourth, oldest row whose site name is not valid percent-encoding; it sorts last, at
        // position 3.
        mHistory.insert(new HistoryDbModel(-1, "Percent", null, "100%", mWebUrl + "?3", "http://site.example",
                0, 60000, null, TIME - 2000, null));
        RecyclerView list = showHistory();
        assertEquals(View.GONE, empty.get(0).getVisibility());
        View local = list.getChildAt(0);
        View web = list.getChildAt(1);
        View noSite = list.getChildAt(2);
        assertEquals("Local clip", text(local, R.id.text_name).getText().toString());
        assertEquals("本地视频", text(local, R.id.text_btn_site).getText().toString());
        assertEquals(View.INVISIBLE, local.findViewById(R.id.tv_download).getVisibility());
        // 1800000 of 7200000 ms is 25% watched, and the 5400000 ms left is 90 minutes, shown as
        // 90:00; the stored percent-encoded site name is shown decoded.
        assertEquals("已观看25%", text(web, R.id.text_watch_percent).getText().toString());
        assertEquals("剩余90:00", text(web, R.id.text_left_time).getText().toString());
        assertEquals("网站", text(web, R.id.text_btn_site).getText().toString());
        // The expected text is built with the same pattern in the JVM's default time zone.
        assertEquals("观看时间：" + new SimpleDateFormat("MM/dd HH:mm").format(new Date(TIME)),
                text(web, R.id.text_time).getText().toString());
        assertEquals("未知来源", text(noSite, R.id.text_btn_site).getText().toString());
        // Without a site url the button is disabled, so it cannot start a view intent.
        assertFalse(text(noSite, R.id.text_btn_site).isEnabled());

        web.performClick();
        // Tapping the row starts the player with a serialized movie under the extra "data", and
        // that movie carries the row's url.
        Intent play = shadowOf(mMain).getNextStartedActivity();
        assertEquals(ActivityPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(mWebUrl, ((MovieModel) play.getSerializableExtra("data")).getMovieUrl());
        web.findViewById(R.id.text_btn_site).performClick();
        // The site button starts a plain view intent for the stored site url.
        Intent site = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://site.example"), site.getData());

        // A site name that is no URL encoding is shown as stored.
        list.scrollToPosition(3);
        settle();
        // The fourth row may not have been laid out before the scroll, so it is looked up by
        // adapter position rather than by child index.
        assertEquals("100%", text(list.getLayoutManager().findViewByPosition(3), R.id.text_btn_site).getText().toString());
    }

    @Test
    public void theDownloadButtonStoresTheTaskOnceAndDownloadsTheFile() throws Exception {
        // Child 1 is the web row, the first row with a web url to download.
        View web = showHistory().getChildAt(1);
        Application app = RuntimeEnvironment.getApplication();
        web.findViewById(R.id.tv_download).performClick();
        submitDialog();
        // A second confirmed tap on the same row must not store a second task.
        web.findViewById(R.id.tv_download).performClick();
        submitDialog();

        int stored = 0;
        // Tasks are counted by url, so tasks stored for other urls do not change the count.
        for (DownloadModel model : DownloadDao.getInstance(app).findAll()) {
            stored += model.getMovieUrl().equals(mWebUrl) ? 1 : 0;
        }
        assertEquals(1, stored);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "web.mp4");
        // Polls up to 100 times at 50 ms each, about five seconds, and idles the main looper each
        // time so callbacks posted to it run while the download proceeds.
        for (int i = 0; i < 100 && file.length() < 4096; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4096, file.length());

        // The downloads screen, opened afterwards on WiFi, shows the finished task.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ActivityController<DownloadActivity> downloads = Robolectric.buildActivity(DownloadActivity.class).setup();
        RecyclerView rows = (RecyclerView) downloads.get().findViewById(R.id.recycler_view);
        // Polls the first row's status the same way until it reads 下载成功 or about five seconds
        // pass.
        for (int i = 0; i < 100 && !"下载成功".equals(firstStatus(rows)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下载成功", firstStatus(rows));
        // This screen is destroyed here because tearDown only ends the main screen.
        downloads.pause().stop().destroy();
    }

    @Test
    public void editModeDeletesTheChosenRows() {
        RecyclerView list = showHistory();
        // A long press on a row enters edit mode, which is kept in a static flag on the main
        // screen, and shows the selector on each row.
        list.getChildAt(0).performLongClick();
        settle();
        assertTrue(ActivityMain.getEditMode());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image_selector).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals("已选择1项", editTitle());
        // Select all toggles: the first press selects all three rows, and the second clears them.
        mMain.findViewById(R.id.edit_text_btn_select_all).performClick();
        assertEquals("已选择3项", editTitle());
        mMain.findViewById(R.id.edit_text_btn_select_all).performClick();
        assertEquals("已选择0项", editTitle());
        // Selects the web and no-site rows, so the local clip is the only row left after deletion.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();

        // Deletion waits for the dialog's confirm, then settle lets the list refresh.
        mMain.findViewById(R.id.layout_edit_btn_delete).performClick();
        submitDialog();
        settle();
        assertEquals(1, mHistory.getHistoryList().size());
        assertEquals("Local clip", mHistory.getHistoryList().get(0).getMovie_name());
        // The adapter counts one item beyond the history rows, so one row left gives two items.
        assertEquals(1, list.getAdapter().getItemCount() - 1);
    }
}

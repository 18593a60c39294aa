/*
 * Runs the download screen against a loopback HttpServer whose three files behave differently,
 * reaching DownloadActivity through ActivityMain's tab and menu so the app's own intent is used.
 * setUp marks WiFi as connected, registers the Media provider, starts the server, replaces the
 * DownloadDao contents with three waiting tasks and opens the screen. Transfers run on real
 * threads, so each test polls rows by name and status text while advancing the main looper.
 * tearDown destroys both activities and then stops the server.
 */
package com.cy.modules.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.db.DownloadModel;
import com.cy.db.dao.DownloadDao;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.local_files.CustomVideoFolderTest.Media;
import com.cy.modules.main.ActivityMain;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The download list, opened from settings item 6 over WiFi, with three waiting tasks on a
 * loopback server: "done" (4 KB), "slow" (1 KB each 20 ms) and "flaky" (404 on the first try).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * Counts requests for /flaky.mp4: the request that reads 0 gets a 404 and every later one
     * succeeds, which is what lets a retry finish.
     */
    private final AtomicInteger mFlakyTries = new AtomicInteger();
    private HttpServer mServer;
    private String mBase;
    private ActivityController<ActivityMain> mMain;
    private ActivityController<DownloadActivity> mController;
    private DownloadActivity mActivity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the ConnectivityManager a connected WiFi network, so code that checks the active
        // network sees WiFi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // sScanned is a static list that CustomVideoFolderTest also fills, so it is emptied before
        // this test's scans are counted.
        Media.sScanned.clear();
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);

        // Port 0 lets the system choose a free port; mBase is then built from the port actually
        // bound.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A pool of threads serves requests side by side, so the long slow body does not hold up
        // the other two tasks.
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/slow.mp4");
            if (exchange.getRequestURI().getPath().equals("/flaky.mp4") && mFlakyTries.getAndIncrement() == 0) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The slow body is 1000 writes of 1000 bytes, 1,000,000 bytes in all, with 20 ms after
            // each write, about 20 s. It is therefore still running while the test pauses, resumes
            // and deletes it. The other files send 4096 bytes in one write.
            exchange.sendResponseHeaders(200, slow ? 1000000 : 4096);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < (slow ? 1000 : 1); i++) {
                    out.write(new byte[slow ? 1000 : 4096]);
                    out.flush();
                    Thread.sleep(slow ? 20 : 0);
                }
            } catch (IOException | InterruptedException ignored) {
                // the client paused or dropped the task
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";

        DownloadDao dao = DownloadDao.getInstance(app);
        // Called with a null selection and null args to clear the stored tasks, so each test
        // starts from these three.
        dao.delete(null, null);
        for (String name : new String[]{"done", "slow", "flaky"}) {
            DownloadModel model = new DownloadModel();
            model.setMovieName(name);
            model.setMovieUrl(mBase + name + ".mp4");
            model.setMovieSiteName("50%电影");
            dao.insert(model);
        }

        mMain = Robolectric.buildActivity(ActivityMain.class).setup();
        ((ViewGroup) ((ViewGroup) mMain.get().findViewById(R.id.scroll_header)).getChildAt(0)).getChildAt(3).performClick();
        // After the tab at index 3 is tapped, one second of main-looper time lets the tab switch's
        // posted work run before menu item 6 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mMain.get().findViewById(R.id.layout_menu_item_6).performClick();
        Intent open = shadowOf(mMain.get()).getNextStartedActivity();
        // Resolving through the package manager checks which activity the intent reaches, whether
        // or not it names a component.
        assertEquals(DownloadActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        mController = Robolectric.buildActivity(DownloadActivity.class, open).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        mMain.pause().stop().destroy();
        mServer.stop(0);
    }

    private RecyclerView list() {
        return (RecyclerView) mActivity.findViewById(R.id.recycler_view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 times. Each round sleeps 20 ms of real time for the transfer threads, then
     * advances the main looper 50 ms so posted updates reach the list. The final assert fails the
     * test if the condition never held.
     */
    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The shown row of the named task when its status text starts with status, else null. */
    private View row(String name, String status) {
        // Only attached, visible rows that have a name view count. Passing "" as status matches a
        // row of any status, because startsWith with an empty prefix is true.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && row.findViewById(R.id.text_name) != null
                    && text(row, R.id.text_name).equals(name) && text(row, R.id.text_inf).startsWith(status)) {
                return row;
            }
        }
        return null;
    }

    private View waitFor(final String name, final String status) throws InterruptedException {
        // The row is looked up again after waiting, because waitUntil returns nothing.
        waitUntil(() -> row(name, status) != null);
        return row(name, status);
    }

    private static void submitDialog() {
        // Taps the confirm button of the most recent dialog; the retry and delete actions ask for
        // confirmation before acting.
        ShadowDialog.getLatestDialog().findViewById(com.cy.utils.R.id.dialog_btn_submit).performClick();
    }

    @Test
    public void tasksFollowTheirStatusAndArePausedResumedRetriedPlayedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File done = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "done.mp4");
        // The done task must finish with all 4096 bytes in the public Downloads folder, and its
        // DAO record must store that same path.
        View row = waitFor("done", "下载成功");
        assertEquals("50%电影", text(row, R.id.text_btn_site));
        assertEquals(4096, done.length());
        assertEquals(done.getPath(), DownloadDao.getInstance(app).find(mBase + "done.mp4").getOther().getmDownloadPath());
        assertEquals("播放", text(row, R.id.text_play));
        row.findViewById(R.id.text_play).performClick();
        Intent play = shadowOf(mActivity).getNextStartedActivity();
        // Play passes a MovieModel whose url is the local file, not the server url.
        assertEquals(done.getPath(), ((MovieModel) play.getSerializableExtra("data")).getMovieUrl());
        waitUntil(() -> !Media.sScanned.isEmpty());
        // The media scan arrives through Media.call and is recorded as "scan_file <path>".
        assertEquals("scan_file " + done.getPath(), Media.sScanned.get(0));

        assertTrue(text(waitFor("slow", "已下载"), R.id.text_inf).contains("速度:"));
        // Tapping stop on a running row pauses it: a toast appears, the row's status changes and
        // its button is relabelled. A second tap resumes the transfer.
        waitFor("slow", "已下载").findViewById(R.id.text_stop).performClick();
        assertEquals("暂停中", ShadowToast.getTextOfLatestToast());
        row = waitFor("slow", "暂停中");
        assertEquals("下载", text(row, R.id.text_stop));
        row.findViewById(R.id.text_stop).performClick();
        waitFor("slow", "已下载");

        // The first flaky request got a 404, so the row reports failure and offers a retry. The
        // retry asks for confirmation and then succeeds on the second request.
        row = waitFor("flaky", "下载失败");
        assertEquals("重试", text(row, R.id.text_stop));
        row.findViewById(R.id.text_stop).performClick();
        submitDialog();
        waitFor("flaky", "下载成功");

        waitFor("slow", "已下载").findViewById(R.id.text_delete).performClick();
        submitDialog();
        // Deleting a task removes both its row and its DAO record.
        waitUntil(() -> row("slow", "") == null);
        assertNull(DownloadDao.getInstance(app).find(mBase + "slow.mp4"));
    }

    @Test
    public void editModeCountsTheChosenTasksInTheTitleAndDeletesThem() throws Exception {
        // A long press enters edit mode and replaces the title bar with the edit menu. Select-all
        // toggles between all three tasks and none, and a tap then chooses a single task.
        waitFor("done", "下载成功").performLongClick();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.layout_edit_menu).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.title_layout).getVisibility());
        TextView title = (TextView) mActivity.findViewById(R.id.edit_text_btn_title);
        mActivity.findViewById(R.id.edit_text_btn_select_all).performClick();
        assertEquals("已选择3项", title.getText().toString());
        mActivity.findViewById(R.id.edit_text_btn_select_all).performClick();
        assertEquals("已选择0项", title.getText().toString());
        waitFor("done", "").performClick();
        assertEquals("已选择1项", title.getText().toString());

        mActivity.findViewById(R.id.layout_edit_btn_delete).performClick();
        submitDialog();
        // Only the chosen task is deleted; the other two stay in the DAO.
        waitUntil(() -> row("done", "") == null);
        assertNull(DownloadDao.getInstance(RuntimeEnvironment.getApplication()).find(mBase + "done.mp4"));
        assertEquals(2, DownloadDao.getInstance(RuntimeEnvironment.getApplication()).findAll().size());
    }

    @Test
    public void aReopenedScreenScansAFinishedTaskOnceAndAClosedOneTakesNoEditRequest() throws Exception {
        waitFor("flaky", "下载失败");
        mController.pause().stop().destroy();
        // When requested after the screen is destroyed, edit mode stays off.
        DownloadActivity.requestEditMode(true);
        assertFalse(DownloadActivity.getEditMode());

        // A new screen is built from the same intent, as reopening it would.
        mController = Robolectric.buildActivity(DownloadActivity.class, mController.getIntent()).setup();
        mActivity = mController.get();
        waitFor("flaky", "下载失败").findViewById(R.id.text_stop).performClick();
        submitDialog();
        waitFor("flaky", "下载成功");
        String scan = "scan_file " + DownloadDao.getInstance(mActivity).find(mBase + "flaky.mp4").getOther().getmDownloadPath();
        waitUntil(() -> Media.sScanned.contains(scan));
        // After the scan shows up, a further 200 ms of real time and one second of looper time
        // give a duplicate scan the chance to arrive. Equal first and last indexes mean the path
        // was scanned once.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Media.sScanned.indexOf(scan), Media.sScanned.lastIndexOf(scan));
    }
}

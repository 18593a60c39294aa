/*
 * Covers the settings tab of the main screen. Each test first shapes what the tab reads: the
 * default time zone, StatFs figures, files in the P2P and download folders, connectivity, saved
 * preferences or a local HTTP server. It then opens ActivityMain on tab 3 and checks labels,
 * icons, dialogs, toasts and the intents the tab starts. Work that runs off the main thread is
 * awaited with waitUntil, which keeps draining the main looper so that results posted back get
 * applied. tearDown restores the time zone, stops both kinds of server, clears the static
 * UpdateService.sRespVersion and destroys the activity, so no state leaks into the next test.
 */
package com.cy.modules.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.core.Const;
import com.cy.core.service.core.UpdateService;
import com.cy.http.resp.RespVersion;
import com.cy.localplayer.ActivitySplashTest;
import com.cy.localplayer.R;
import com.cy.modules.bookmark.BookmarkActivity;
import com.cy.modules.download.DownloadActivity;
import com.cy.modules.main.ActivityMain;
import com.cy.modules.main.ActivityTorrent;
import com.cy.utils.tools.PreferencesTools;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The settings tab (tab 3 of the main screen) as a user meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutMenuTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final TimeZone mZone = TimeZone.getDefault();
    private ActivityController<ActivityMain> mController;
    private HttpServer mServer;

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        StandInServer.stop();
        if (mServer != null)
            mServer.stop(0);
        UpdateService.sRespVersion = null;
        mController.pause().stop().destroy();
    }

    private void openSettings() {
        mController = Robolectric.buildActivity(ActivityMain.class).setup();
        // Tab 3 is the fourth child of the strip inside scroll_header. One second of looper time
        // lets the page change finish.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view(R.id.scroll_header)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View view(int id) {
        return mController.get().findViewById(id);
    }

    /**
     * image_selector is also an id in the rows of tabs 1 and 2, so it is looked up in the menu.
     */
    private View switchIcon() {
        // Starts from a view known to be in the menu and climbs the parent chain to the LayoutMenu
        // itself, so the search for image_selector stays inside it.
        View menu = view(R.id.layout_menu_item_1);
        while (!(menu instanceof LayoutMenu))
            menu = (View) menu.getParent();
        return menu.findViewById(R.id.image_selector);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * For work on other threads (file walks, requests) that reports on the main looper.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Polls for up to 20 s of wall time, every 20 ms, running the posted main-looper tasks on
        // each round. The final assert fails the test if the deadline passed first.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Picks the zone in which the clock shows hour now.
     */
    private static void setHour(int hour) {
        // At 03:00 UTC, hour 8 gives offset 5 and zone GMT+05:00. Hour 22 gives floorMod(19, 24) =
        // 19, which is over 12 and becomes -5, so the zone is GMT-05:00, where the clock reads
        // 22:00. Offsets stay within -11 to +12.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    private static void sizedFile(File file, long bytes) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing any data, so large files are cheap
            // to make.
            out.setLength(bytes);
        }
    }

    private void setWifi() {
        // Connectivity reports a connected WiFi network, which the update tests set before asking
        // for a version.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void showsTheGreetingByTheHourTheStorageAndTheVersion() {
        // 8 GB with 3 GB free, in 4 KB blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 786432, 786432);
        // Hour 8 gives the morning greeting and the sun icon. The storage line follows the
        // registered StatFs figures, where 8 GB minus 3 GB free leaves 5.0GB used.
        setHour(8);
        openSettings();
        assertEquals("早上好", text(view(R.id.text_msg_tips)));
        assertEquals(R.mipmap.icon_sun, icon(view(R.id.image_day_inf)));
        assertEquals("可用空间 3.0GB，已用 5.0GB", text(view(R.id.text_storage_msg)));
        assertEquals("当前版本 V0.3", text(view(R.id.text_menu_item_3)));

        // After the clock moves to 22, initMsgInfs is called on the menu directly, so the greeting
        // refreshes without reopening the screen. It then shows the evening greeting and the night
        // icon.
        setHour(22);
        View menu = view(R.id.text_msg_tips);
        while (!(menu instanceof LayoutMenu))
            menu = (View) menu.getParent();
        ((LayoutMenu) menu).initMsgInfs();
        assertEquals("晚上好", text(view(R.id.text_msg_tips)));
        assertEquals(R.mipmap.icon_night, icon(view(R.id.image_day_inf)));
    }

    @Test
    public void the4GSwitchIsKeptAcrossARestartOfTheScreen() {
        openSettings();
        assertFalse(switchIcon().isSelected());
        // Clicking item 1 turns the switch on, and the icon follows the selected state.
        view(R.id.layout_menu_item_1).performClick();
        assertTrue(switchIcon().isSelected());
        assertEquals(R.mipmap.icon_selected, icon(switchIcon()));

        // After a full destroy and a new activity the switch is still on, so the choice is stored
        // outside the view and read back when the menu is built.
        mController.pause().stop().destroy();
        openSettings();
        assertTrue(switchIcon().isSelected());
        assertEquals(R.mipmap.icon_selected, icon(switchIcon()));
    }

    @Test
    public void itemFiveAndTheShareIconOpenTheShareChooser() {
        openSettings();
        // The two arrays run in parallel: item 5's share text starts with a fixed prefix, and the
        // share icon's text starts with the share_text string.
        int[] items = {R.id.layout_menu_item_5, R.id.image_share};
        String[] texts = {"安卓种子/磁力播放器：", mApp.getString(R.string.share_text)};
        for (int i = 0; i < items.length; i++) {
            view(items[i]).performClick();
            Intent chooser = shadowOf(mApp).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, and that is where
            // the text is checked.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(texts[i]));
        }
    }

    @Test
    public void clearingTheCacheRemovesHalfTheP2PFolderAndTheDownloads() throws Exception {
        File p2p = new File(Const.getBaseP2PDir());
        for (String name : new String[]{"a", "b", "c", "d"}) {
            // Four sparse files of 10L << 20 = 10485760 bytes make 40 MB, which the label shows as
            // 0.04GB. The label is filled off the main thread, hence waitUntil.
            sizedFile(new File(p2p, name), 10L << 20);
        }
        sizedFile(new File(Const.getBaseDownloadDir(), "movie.mp4"), 1024);
        openSettings();
        waitUntil(() -> text(view(R.id.text_menu_item_4)).equals("清除缓存（0.04GB）"));

        view(R.id.layout_menu_item_4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Item 4 asks for confirmation first. Submitting closes the dialog and shows a toast that
        // clearing has begun.
        assertEquals("确定清除缓存吗？", text(dialog.findViewById(R.id.dialog_message)));
        dialog.findViewById(R.id.dialog_btn_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在清除缓存…", ShadowToast.getTextOfLatestToast());

        // Afterwards two of the four P2P files remain, whose 20 MB shows as 0.02GB, and the
        // download folder is empty.
        waitUntil(() -> text(view(R.id.text_menu_item_4)).equals("清除缓存（0.02GB）"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(2, p2p.list().length);
        assertEquals(0, new File(Const.getBaseDownloadDir()).list().length);
    }

    @Test
    public void clearingTheCacheWithAnEmptyP2PFolderStillRemovesTheDownloads() throws Exception {
        // With no P2P files at all, confirming still deletes the download and ends with the done
        // toast.
        File movie = new File(Const.getBaseDownloadDir(), "movie.mp4");
        sizedFile(movie, 1024);
        openSettings();
        view(R.id.layout_menu_item_4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
        waitUntil(() -> ShadowToast.showedToast("缓存已清除"));
        assertFalse(movie.exists());
    }

    @Test
    public void itemsHandOverToTheTorrentBookmarkAndDownloadScreens() {
        openSettings();
        view(R.id.layout_menu_item_2).performClick();
        // Items 2, bookmark and 6 open the torrent, bookmark and download screens, in that order.
        assertEquals(ActivityTorrent.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        view(R.id.layout_menu_item_bookmark).performClick();
        assertEquals(BookmarkActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        view(R.id.layout_menu_item_6).performClick();
        Intent downloads = shadowOf(mApp).getNextStartedActivity();
        // The download intent is checked through resolveActivity, which finds the activity the
        // intent reaches even when it names no component.
        assertEquals(DownloadActivity.class.getName(), mApp.getPackageManager().resolveActivity(downloads, 0).activityInfo.name);
    }

    @Test
    public void aNewerServedVersionOnWifiIsDownloadedAndItsNotesShown() throws Exception {
        // The local HTTP server on port 83 answers the version check and supplies the file
        // compared at the end.
        StandInServer.start(83);
        // The file of an older update downloaded before is replaced, not announced.
        PreferencesTools.saveObj(mApp, "RespVersion", new Gson().fromJson("{\"verCode\":\"3.5\"}", RespVersion.class), false);
        Files.write(Paths.get(Const.getBaseUpdateFilePath()), new byte[]{1, 2, 3});
        setWifi();
        openSettings();
        view(R.id.layout_menu_item_3).performClick();
        // The checking toast comes at once on click. The background-update toast only follows once
        // the reply arrives off the main thread.
        assertEquals("正在检测新版本", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowToast.showedToast("后台正在更新…"));
        // Robolectric records startService without running the service, so the test takes the
        // recorded intent and creates UpdateService itself.
        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create();

        // The notes dialog appears once the service's work is done. Its cancel button is shown,
        // along with the dot and the message beside item 3.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本说明", text(dialog.findViewById(R.id.dialog_title)));
        assertEquals("发现最新版本：V0.4", text(dialog.findViewById(R.id.dialog_message)));
        assertEquals("1. 播放更流畅\n2. 修复已知问题", text(dialog.findViewById(R.id.dialog_detail)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.view_dot).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.text_menu_item_3_msg).getVisibility());
        // The earlier three-byte file has been replaced by the served APK, which is read from the
        // stubs folder under the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/update.apk")),
                Files.readAllBytes(Paths.get(Const.getBaseUpdateFilePath())));
    }

    @Test
    public void aServedVersionThatIsNotNewerShowsNone() throws Exception {
        // The served version is the same as the installed one, so the check ends with the
        // up-to-date toast.
        mServer = ActivitySplashTest.serve("{\"verCode\":\"3\",\"verName\":\"0.3\",\"type\":\"2\"}");
        setWifi();
        openSettings();
        view(R.id.layout_menu_item_3).performClick();
        waitUntil(() -> ShadowToast.showedToast("已经是最新版本了"));
        // No service is started, no dialog is shown and the dot stays hidden.
        assertNull(shadowOf(mApp).getNextStartedService());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(view(R.id.view_dot).isShown());
    }
}

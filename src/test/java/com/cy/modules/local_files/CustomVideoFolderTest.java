/*
 * Exercises tab 1 of ActivityMain, the folder list, over real files on mounted external storage
 * and a Media content provider registered under the MediaStore authority. setUp writes three
 * 2048-byte videos into two folders, lists them in Media.sFiles, routes AsyncTask work through a
 * PausedExecutorService and opens tab 1; settle then runs that queued work and the main looper.
 * The tests check listed counts after refreshes, the chosen folders across a restart, playing and
 * deleting files from a folder screen, and edit-mode selection and deletion.
 */
package com.cy.modules.local_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.main.ActivityMain;
import com.cy.modules.player.ActivityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Tab 1 over a mounted card with Movies/a.mp4, Movies/b.mkv and DCIM/Camera/c.3gp, which the
 * media store lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomVideoFolderTest {
    /** The host's media store: lists sFiles, forgets deleted ones and records scanned files. */
    public static class Media extends ContentProvider {
        /**
         * Static, so setUp clears it; query lists these paths and delete removes from it.
         */
        public static final List<String> sFiles = new ArrayList<>();
        /**
         * Static and shared with DownloadActivityTest, which clears it itself; each call appends
         * one "method arg" entry.
         */
        public static final List<String> sScanned = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is filled, with one row per path in sFiles, whatever
            // projection, selection or order was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            for (String path : sFiles) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Treats the first selection argument as the path to forget, so args must hold at
            // least one entry. The result is 1 if that path was listed, else 0.
            return sFiles.remove(args[0]) ? 1 : 0;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records a request such as "scan_file <path>" and answers with an empty Bundle.
            sScanned.add(method + " " + arg);
            return new Bundle();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Holds AsyncTask work until runAll is called, so the test decides when background scans run.
     */
    private final PausedExecutorService mExecutor = new PausedExecutorService();
    private ActivityController<ActivityMain> mController;
    private ActivityMain mMain;
    private File mMovies;
    private File mCamera;

    @Before
    public void setUp() throws Exception {
        // External storage must report mounted before the files are written and the tab opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mMovies = new File(Environment.getExternalStorageDirectory(), "Movies");
        mCamera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        mMovies.mkdirs();
        mCamera.mkdirs();
        Media.sFiles.clear();
        // Each file is 2048 bytes, which the folder screen shows as 2.00KB.
        for (File file : new File[]{new File(mMovies, "a.mp4"), new File(mMovies, "b.mkv"), new File(mCamera, "c.3gp")}) {
            Files.write(file.toPath(), new byte[2048]);
            Media.sFiles.add(file.getPath());
        }
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // This must happen before startMain, so that the tab's first scan is queued on mExecutor
        // rather than run.
        ShadowPausedAsyncTask.overrideExecutor(mExecutor);
        startMain();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    /**
     * Builds ActivityMain, taps the tab at index 1 and settles; it runs again after a simulated
     * restart.
     */
    private void startMain() {
        mController = Robolectric.buildActivity(ActivityMain.class).setup();
        mMain = mController.get();
        ((ViewGroup) ((ViewGroup) mMain.findViewById(R.id.scroll_header)).getChildAt(0)).getChildAt(1).performClick();
        settle();
    }

    /**
     * Runs the background work and the main looper twice (a task's result may start another
     * scan), stepping the pager's scroll as a drawn frame would.
     */
    private void settle() {
        for (int i = 0; i < 2; i++) {
            mExecutor.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View pager = mMain.findViewById(R.id.view_pager);
        pager.computeScroll();
        pager.computeScroll();
    }

    private RecyclerView list() {
        return (RecyclerView) mMain.findViewById(R.id.custom_video_folder).findViewById(R.id.recycler_view);
    }

    /** The shown folder rows as "name count", with "-" for a row hidden by the choice of folders. */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            // For example, with the Camera row hidden the result is "Movies 2个视频, -".
            if (row.findViewById(R.id.text_name) != null) {
                sb.append(sb.length() == 0 ? "" : ", ").append(row.getVisibility() != View.VISIBLE ? "-"
                        : text(row, R.id.text_name) + " " + text(row, R.id.text_count));
            }
        }
        return sb.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String editTitle() {
        return text(mMain.getWindow().getDecorView(), R.id.edit_text_btn_title);
    }

    private int selector(int row) {
        // Reports which mipmap the row's selector drawable was created from, such as icon_selected
        // or icon_unselect.
        return shadowOf(((ImageView) list().getChildAt(row).findViewById(R.id.image_selector)).getDrawable()).getCreatedFromResId();
    }

    private static void submitDialog() {
        ShadowDialog.getLatestDialog().findViewById(com.cy.utils.R.id.dialog_btn_submit).performClick();
    }

    @Test
    public void foldersOfTheMediaStoreAreListedAndTheRefreshButtonRescans() throws Exception {
        // Movies holds a.mp4 and b.mkv, and Camera holds c.3gp.
        assertEquals("Movies 2个视频, Camera 1个视频", rows());

        // d.mp4 is created on disk only and not added to sFiles, yet after the refresh Camera
        // counts two videos.
        new File(mCamera, "d.mp4").createNewFile();
        mMain.findViewById(R.id.image_title_btn_magnet).performClick();
        assertEquals("正在刷新", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("文件列表已更新", ShadowToast.getTextOfLatestToast());
        assertEquals("Movies 2个视频, Camera 2个视频", rows());

        // With the media store emptied, a refresh hides the list and shows the empty-content text.
        Media.sFiles.clear();
        mMain.findViewById(R.id.image_title_btn_magnet).performClick();
        settle();
        assertEquals(View.GONE, list().getVisibility());
        ArrayList<View> empty = new ArrayList<>();
        mMain.getWindow().getDecorView().findViewsWithText(empty, "暂无内容", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, empty.get(0).getVisibility());
    }

    @Test
    public void theChosenFoldersAreShownAlsoAfterARestart() {
        // This opens the choice of folders. The two taps leave nothing chosen, so submitting is
        // refused with a toast.
        mMain.findViewById(R.id.layout_mode_normal).performClick();
        settle();
        list().getChildAt(0).performClick();
        list().getChildAt(1).performClick();
        mMain.findViewById(R.id.text_btn_submit).performClick();
        assertEquals("您还未选中要展示的文件夹！", ShadowToast.getTextOfLatestToast());

        // Choosing only Movies and submitting hides the Camera row.
        list().getChildAt(0).performClick();
        mMain.findViewById(R.id.text_btn_submit).performClick();
        settle();
        assertEquals("Movies 2个视频, -", rows());

        mController.pause().stop().destroy();
        // The static mSelectedList is cleared before restarting, so the restored choice must come
        // from elsewhere.
        CustomVideoFolder.ShowConfig.mSelectedList.clear();
        startMain();
        assertEquals("Movies 2个视频, -", rows());
    }

    @Test
    public void aFolderPlaysAndDeletesItsFilesAndTab1TakesTheNewCount() {
        // Tapping a folder starts its detail screen. Both intents are recorded first, and the
        // screens are built from them later.
        list().getChildAt(1).performClick();
        Intent toCamera = shadowOf(mMain).getNextStartedActivity();
        list().getChildAt(0).performClick();
        Intent toMovies = shadowOf(mMain).getNextStartedActivity();

        ActivityController<ActivityVideoDetail> movies = Robolectric.buildActivity(ActivityVideoDetail.class, toMovies).setup();
        settle();
        assertEquals("Movies", text(movies.get().getWindow().getDecorView(), R.id.text_title));
        RecyclerView files = (RecyclerView) movies.get().findViewById(R.id.recycler_view);
        assertEquals(2, files.getChildCount());
        // The order of the file rows is not asserted, so a.mp4 is picked by name.
        View a = text(files.getChildAt(0), R.id.text_name).equals("a.mp4") ? files.getChildAt(0) : files.getChildAt(1);
        assertEquals("2.00KB", text(a, R.id.text_size));
        a.performClick();
        Intent play = shadowOf(movies.get()).getNextStartedActivity();
        assertEquals(ActivityPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(mMovies + "/a.mp4", ((MovieModel) play.getSerializableExtra("data")).getMovieUrl());

        // A long press followed by confirmation deletes the file from disk.
        a.performLongClick();
        submitDialog();
        assertFalse(new File(mMovies, "a.mp4").exists());
        movies.pause().stop().destroy();
        // The counts come from the delete event; the rescan it asks for has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Movies 1个视频, Camera 1个视频", rows());

        ActivityController<ActivityVideoDetail> camera = Robolectric.buildActivity(ActivityVideoDetail.class, toCamera).setup();
        settle();
        ((RecyclerView) camera.get().findViewById(R.id.recycler_view)).getChildAt(0).performLongClick();
        submitDialog();
        camera.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Movies 1个视频", rows());
        settle();
        assertEquals("Movies 1个视频", rows());
    }

    @Test
    public void leavingEditModeWithNoSavedChoiceStillShowsEveryFolder() {
        // Long-pressing enters edit mode. Cancelling it with no saved choice of folders leaves
        // both rows visible.
        list().getChildAt(0).performLongClick();
        settle();
        mMain.findViewById(R.id.edit_text_btn_cancel).performClick();
        settle();
        assertEquals("Movies 2个视频, Camera 1个视频", rows());
    }

    @Test
    public void editModeSelectsFoldersAndDeletesTheChosenOnes() {
        // A long press enters edit mode with both folders chosen and row 0 showing the selected
        // icon. Select-all then keeps 2 chosen, and a second click clears them.
        list().getChildAt(0).performLongClick();
        settle();
        assertEquals("已选择2项", editTitle());
        assertEquals(R.mipmap.icon_selected, selector(0));
        mMain.findViewById(R.id.edit_text_btn_select_all).performClick();
        assertEquals("已选择2项", editTitle());
        mMain.findViewById(R.id.edit_text_btn_select_all).performClick();
        assertEquals("已选择0项", editTitle());
        settle();
        // Choosing only row 1, Camera, switches the two selector icons to match.
        list().getChildAt(1).performClick();
        settle();
        assertEquals("已选择1项", editTitle());
        assertEquals(R.mipmap.icon_unselect, selector(0));
        assertEquals(R.mipmap.icon_selected, selector(1));

        mMain.findViewById(R.id.layout_edit_btn_delete).performClick();
        // Confirming deletes the whole Camera folder from disk but keeps Movies' files, ends edit
        // mode and leaves one row.
        submitDialog();
        settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(mCamera.exists());
        assertTrue(new File(mMovies, "a.mp4").exists());
        assertFalse(ActivityMain.getEditMode());
        assertEquals("Movies 2个视频", rows());
    }
}

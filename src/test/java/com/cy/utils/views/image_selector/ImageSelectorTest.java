/*
 * Drives the image picker's three screens (folder list, image grid, full-size preview) under
 * Robolectric against a media store served by the Media test provider. setUp creates files on
 * disk, fills Media.sFiles with three image paths and queues every AsyncTask on a paused executor.
 * Each test must call settle() after building a screen, so that its scan runs and the results
 * reach the views. Robolectric does not start activities itself, so each test builds the next
 * screen from the intent the previous one started. It also hands results back with receiveResult.
 */
package com.cy.utils.views.image_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cy.modules.local_files.CustomVideoFolderTest.Media;
import com.cy.utils.R;
import com.cy.utils.views.image_selector.core.FolderModel;
import com.cy.utils.views.image_selector.core.PhotoPreview;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
    /**
     * Holds every AsyncTask until settle() runs it, so a screen's setup always finishes before its
     * scan.
     */
    private final PausedExecutorService mExecutor = new PausedExecutorService();
    private File mCamera;

    @Before
    public void setUp() throws Exception {
        // Storage is marked mounted before any path under it is made or read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        mCamera = new File(root, "DCIM/Camera");
        File pictures = new File(root, "Pictures");
        mCamera.mkdirs();
        pictures.mkdirs();
        // note.txt exists on disk in Pictures but is not in the media list; the expected Pictures
        // count of 1 leaves it out.
        for (File f : new File[]{new File(mCamera, "a.jpg"), new File(mCamera, "b.png"),
                new File(pictures, "c.jpg"), new File(pictures, "note.txt")}) {
            f.createNewFile();
        }
        // sFiles is static, so it is emptied first; otherwise paths added by an earlier test would
        // add to the counts.
        Media.sFiles.clear();
        Collections.addAll(Media.sFiles, mCamera + "/a.jpg", mCamera + "/b.png", pictures + "/c.jpg");
        // Registers Media under MediaStore.AUTHORITY, so the screens' media queries reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(mExecutor);
    }

    /**
     * Runs the queued tasks first, because their results are posted to the main thread; then it
     * idles the looper 100 ms so those posts and the following layout pass run.
     */
    private void settle() {
        mExecutor.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void picksAnImageThroughFoldersGridAndPreview() {
        // The folder list is expected to be ordered with Camera (a.jpg, b.png) before Pictures
        // (c.jpg).
        ActivityFolderList folders = Robolectric.buildActivity(ActivityFolderList.class).setup().get();
        settle();
        RecyclerView folderList = (RecyclerView) folders.findViewById(R.id.recycler_view);
        assertEquals(2, folderList.getChildCount());
        assertEquals("Camera", text(folderList.getChildAt(0), R.id.text_name));
        assertEquals("2张", text(folderList.getChildAt(0), R.id.text_count));
        assertEquals("1张", text(folderList.getChildAt(1), R.id.text_count));

        folderList.getChildAt(0).performClick();
        // The tap starts the grid for a result; only the intent is recorded, so the grid is built
        // from it here.
        Intent toGrid = shadowOf(folders).getNextStartedActivityForResult().intent;
        ActivityImageList grid = Robolectric.buildActivity(ActivityImageList.class, toGrid).setup().get();
        settle();
        RecyclerView gridList = (RecyclerView) grid.findViewById(R.id.recycler_view);
        // Three children: the two Camera images followed by the footer row.
        assertEquals(3, gridList.getChildCount());
        View cell = gridList.getChildAt(1);
        // Three columns of square cells; the footer spans the row under them.
        assertEquals(cell.findViewById(R.id.image_thumb).getWidth(), cell.findViewById(R.id.image_thumb).getHeight());
        // Three cells must fit side by side in the list's width.
        assertTrue(cell.getWidth() * 3 <= gridList.getWidth());
        assertEquals("共2张", ((TextView) gridList.getChildAt(2)).getText().toString());
        assertEquals(gridList.getWidth(), gridList.getChildAt(2).getWidth());

        // Tapping the enlarge icon, not the cell, opens the preview.
        cell.findViewById(R.id.image_scale).performClick();
        Intent toPreview = shadowOf(grid).getNextStartedActivityForResult().intent;
        ArrayList<String> images = toPreview.getStringArrayListExtra("images");
        ArrayList<String> expected = new ArrayList<>(Arrays.asList("file://" + mCamera + "/a.jpg", "file://" + mCamera + "/b.png"));
        assertEquals(expected, new ArrayList<>(new java.util.TreeSet<>(images)));
        ActivityPreview preview = Robolectric.buildActivity(ActivityPreview.class, toPreview).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.vp_base_app);
        // The pager opens on the tapped cell's position, 1, and the counter is one-based, hence 2
        // / 2.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof PhotoPreview);
        assertEquals("2 / 2", ((TextView) preview.findViewById(R.id.count_text)).getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1 / 2", ((TextView) preview.findViewById(R.id.count_text)).getText().toString());

        // After the pager has moved to item 0, select returns that item, images.get(0), with
        // RESULT_OK and closes the preview.
        preview.findViewById(R.id.text_select).performClick();
        ShadowActivity shadowPreview = shadowOf(preview);
        assertEquals(ActivityFolderList.RESULT_OK, shadowPreview.getResultCode());
        assertEquals(images.get(0), shadowPreview.getResultIntent().getStringExtra("image"));
        assertTrue(preview.isFinishing());

        // Each screen relays the pick to the one that started it.
        shadowOf(grid).receiveResult(toPreview, ActivityFolderList.RESULT_OK, shadowPreview.getResultIntent());
        assertTrue(grid.isFinishing());
        shadowOf(folders).receiveResult(toGrid, ActivityFolderList.RESULT_OK, shadowOf(grid).getResultIntent());
        assertTrue(folders.isFinishing());
        assertEquals(ActivityFolderList.RESULT_OK, shadowOf(folders).getResultCode());
        assertEquals(images.get(0), shadowOf(folders).getResultIntent().getStringExtra("image"));
    }

    @Test
    public void theGridCountsAMissingFolderAsEmptyAndAFolderScannedAtOnce() {
        // A folder that does not exist gives only the footer, so the image count is 0 and the
        // footer reads 共0张.
        assertEquals("0 images, 共0张", grid(new File(mCamera, "gone")));
        // The scan may run before the screen's setup goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals("2 images, 共2张", grid(mCamera));
    }

    /** The grid's image count and footer text. */
    private String grid(File dir) {
        FolderModel folder = new FolderModel();
        folder.setDir(dir.getPath());
        ActivityImageList grid = Robolectric.buildActivity(ActivityImageList.class, new Intent().putExtra("FolderModel", folder)).setup().get();
        settle();
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.recycler_view);
        // The footer is always the last child, so its index equals the number of image rows.
        int images = list.getChildCount() - 1;
        return images + " images, " + ((TextView) list.getChildAt(images)).getText();
    }

    @Test
    public void withAClassExtraATapStartsThatClassWithTheImage() {
        // The "class" extra names the activity that should receive the picked image.
        ActivityController<ActivityFolderList> controller = Robolectric.buildActivity(ActivityFolderList.class,
                new Intent().putExtra("class", Activity.class)).setup();
        settle();
        RecyclerView folderList = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        // Row 1 is Pictures, which holds only c.jpg.
        folderList.getChildAt(1).performClick();
        Intent toGrid = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        ActivityImageList grid = Robolectric.buildActivity(ActivityImageList.class, toGrid).setup().get();
        settle();
        RecyclerView gridList = (RecyclerView) grid.findViewById(R.id.recycler_view);
        assertEquals("共1张", ((TextView) gridList.getChildAt(1)).getText().toString());

        // Tapping the cell body, not the enlarge icon, picks the image directly. The grid then
        // starts the named class with a plain startActivity and carries the path in "image", and
        // the grid stays open.
        gridList.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("file://" + Environment.getExternalStorageDirectory() + "/Pictures/c.jpg", started.getStringExtra("image"));
        assertFalse(grid.isFinishing());
    }
}

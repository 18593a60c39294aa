/*
 * Opens DialogFileSelector on a plain activity and walks its list by clicking rows. Each adapter
 * item is a map holding the row's "name" and "img" icon. The test enters Movies, then its empty
 * subfolder, then goes back up, and finally picks a video. It checks that the callback receives
 * the file's path and that the dialog closes.
 */
package com.cy.widgets.file_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.cy.localplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogFileSelectorTest {
    /**
     * Set only by the callback; null until a file row is picked.
     */
    private String mPicked;

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("name"));
        }
        return names;
    }

    private static int icon(ListView list, int position) {
        return (Integer) ((Map<?, ?>) list.getAdapter().getItem(position)).get("img");
    }

    @Test
    public void browsesFoldersAndReturnsTheChosenFilesPath() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File movies = new File(root, "Movies");
        new File(movies, "old").mkdirs();
        // The expected listing keeps a.mp4 and c.TORRENT, so an upper-case extension still
        // matches. b.txt, d.mkv and the extension-less "mp4" are left out.
        for (String name : new String[]{"a.mp4", "b.txt", "c.TORRENT", "d.mkv", "mp4"}) {
            new File(movies, name).createNewFile();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogFileSelector.showDialog(activity, new CallbackBundle() {
            @Override
            public void callback(Bundle bundle) {
                mPicked = bundle.getString("path");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.file_list_ciew);
        int moviesAt = names(list).indexOf("Movies");
        // At the top level there is no row for going up.
        assertFalse(names(list).contains("上一级"));

        list.performItemClick(null, moviesAt, 0);
        List<String> inMovies = names(list);
        // Row 0 shows the path, row 1 goes up, then come folders and after them files.
        assertEquals("[/sdcard/, 上一级, old, a.mp4, c.TORRENT]", inMovies.toString());
        assertEquals(R.mipmap.filedialog_folder_up, icon(list, 1));
        assertEquals(R.mipmap.filedialog_folder, icon(list, 2));
        assertEquals(R.mipmap.file_video, icon(list, 3));
        assertEquals(R.mipmap.file_bt, icon(list, 4));

        // Row 2 is the empty folder old, so only the two fixed rows remain.
        list.performItemClick(null, 2, 0);
        assertEquals("[/sdcard/, 上一级]", names(list).toString());
        // Going up restores the same Movies listing and picks nothing.
        list.performItemClick(null, 1, 0);
        assertEquals(inMovies, names(list));
        assertNull(mPicked);

        // Row 3 is a.mp4; picking a file sends its path to the callback and dismisses the dialog.
        list.performItemClick(null, 3, 0);
        assertEquals(new File(movies, "a.mp4").getPath(), mPicked);
        assertFalse(dialog.isShowing());
    }
}

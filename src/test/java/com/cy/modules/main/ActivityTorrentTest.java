/*
 * Exercises the torrent screen. A file picked through its dialog fills the input field, and the
 * play button turns valid input into an ActivityPlayer start whose MovieModel carries the P2P
 * engine's play URL. Empty or non-torrent input only shows a toast. The activity is built in a
 * field initialiser, so JUnit makes a fresh one for every test method.
 */
package com.cy.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import cn.tordarel.p2ptrans.P2PTrans;

import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.player.ActivityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityTorrentTest {
    private final ActivityTorrent mActivity = Robolectric.buildActivity(ActivityTorrent.class).setup().get();

    private static void pick(ListView list, String name) {
        // The dialog's adapter holds maps keyed by "name", and the first row with the given name
        // is clicked: a directory row opens the directory, a file row picks the file. A missing
        // name fails the test instead of clicking nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("name"))) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private void play(String input) {
        ((TextView) mActivity.findViewById(R.id.edit_input)).setText(input);
        mActivity.findViewById(R.id.text_btn_play).performClick();
    }

    /**
     * A torrent that names the app's tracker is private, and its play URL says so.
     */
    @Test
    public void aPickedTorrentPlaysThroughTheP2PEnginesLocalUrl() throws Exception {
        File torrent = new File(Environment.getExternalStorageDirectory(), "Movies/film.torrent");
        torrent.getParentFile().mkdirs();
        // ISO-8859-1 writes one byte per character, so the byte counts inside the bencoded text
        // stay correct.
        Files.write(torrent.toPath(), "d8:announce41:http://tracker-server.example:83/announcee".getBytes("ISO-8859-1"));

        mActivity.findViewById(R.id.text_btn_selector).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.file_list_ciew);
        // The picker is walked from external storage into Movies and then to the file, and the
        // chosen path lands in edit_input.
        pick(list, "Movies");
        pick(list, "film.torrent");
        assertEquals(torrent.getPath(), ((TextView) mActivity.findViewById(R.id.edit_input)).getText().toString());

        mActivity.findViewById(R.id.text_btn_play).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityPlayer.class.getName(), intent.getComponent().getClassName());
        MovieModel movie = (MovieModel) intent.getSerializableExtra("data");
        // The expected URL is built by P2PTrans itself from the same port and path, plus the
        // private flag that this torrent earns.
        assertEquals(P2PTrans.getTorrentFilePlayUrl(6090, torrent.getPath()) + "&priv=1", movie.getMovieUrl());
        assertEquals("film.torrent", movie.getMovieName());
    }

    @Test
    public void emptyOrUnplayableInputOnlyToasts() {
        // Two spaces count as empty, so the input is trimmed before the check. A .avi path is
        // rejected as invalid input.
        play("  ");
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
        play("/sdcard/film.avi");
        assertEquals("输入不合法", ShadowToast.getTextOfLatestToast());
        // Neither case starts any activity.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}

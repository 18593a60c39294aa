/*
 * Drives BookmarkActivity over bookmarks written beforehand through BookmarkDao. One test taps a
 * listed row and follows the resulting intent into ActivityBrowser. The other enters check mode,
 * toggles select-all, tries a delete with nothing chosen, then deletes two chosen rows and reads
 * the remaining store back.
 */
package com.cy.modules.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.localplayer.R;
import com.cy.modules.web.ActivityBrowser;
import com.cy.modules.web.db.Bookmark;
import com.cy.modules.web.db.BookmarkDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    /**
     * Takes alternating title and url arguments, so it expects an even count; an odd count indexes
     * past the array. The rows are stored before the activity is set up, so its list starts with
     * them.
     */
    private BookmarkActivity openWith(String... titleUrl) {
        BookmarkDao dao = new BookmarkDao(RuntimeEnvironment.getApplication());
        for (int i = 0; i < titleUrl.length; i += 2) {
            Bookmark bookmark = new Bookmark();
            bookmark.setTitle(titleUrl[i]);
            bookmark.setUrl(titleUrl[i + 1]);
            dao.add(bookmark);
        }
        BookmarkActivity activity = Robolectric.setupActivity(BookmarkActivity.class);
        // Runs the work that the setup posted to the main looper before the caller inspects the
        // list.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the i-th attached child of the list; the tests rely on rows being laid out in the
     * order they were added, e.g. row 1 is "Two".
     */
    private static View row(BookmarkActivity activity, int i) {
        return ((RecyclerView) activity.findViewById(R.id.bookmark_recyclerview)).getChildAt(i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theStoredBookmarksAreListedAndATapOpensThePage() {
        BookmarkActivity activity = openWith("One", "http://one.example/", "Two", "http://two.example/");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.bookmark_recyclerview)).getChildCount());
        assertEquals("Two", text(row(activity, 1), R.id.bookmark_title));
        assertEquals("http://two.example/", text(row(activity, 1), R.id.bookmark_url));

        row(activity, 1).findViewById(R.id.item_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityBrowser.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://two.example/", intent.getStringExtra("url"));
        assertTrue(activity.isFinishing());
        // The running browser gets the intent and loads the url.
        ActivityBrowser browser = Robolectric.buildActivity(ActivityBrowser.class).setup().newIntent(intent).get();
        assertEquals("http://two.example/", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void checkModeSelectsAllOrNoneAndDeletesTheSelectedRows() {
        BookmarkActivity activity = openWith("One", "http://one.example/", "Two", "http://two.example/",
                "Three", "http://three.example/");
        activity.findViewById(R.id.delete_bookmark).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_edit_menu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.head_title).getVisibility());

        View selectAll = activity.findViewById(R.id.edit_text_btn_select_all);
        // The first click selects all three rows and the second clears them again; idling after
        // each lets the title update run.
        selectAll.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已选择3项", text(activity.getWindow().getDecorView(), R.id.edit_text_btn_title));
        selectAll.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已选择0项", text(activity.getWindow().getDecorView(), R.id.edit_text_btn_title));

        View delete = activity.findViewById(R.id.layout_edit_btn_delete);
        delete.performClick();
        assertEquals("您未选中书签", ShadowToast.getTextOfLatestToast());

        row(activity, 0).findViewById(R.id.item_layout).performClick();
        row(activity, 2).findViewById(R.id.item_layout).performClick();
        // Rows 0 and 2 ("One" and "Three") were chosen, so only "Two" should remain, both in the
        // store and in the list.
        delete.performClick();
        ShadowLooper.idleMainLooper();
        // A new BookmarkDao reads the database itself, so this checks the stored rows and not only
        // what the list shows.
        List<Bookmark> left = new BookmarkDao(activity).queryForAll();
        assertEquals(1, left.size());
        assertEquals("Two", left.get(0).getTitle());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.bookmark_recyclerview)).getChildCount());
    }
}

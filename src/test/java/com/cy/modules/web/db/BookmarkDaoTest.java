/*
 * Exercises BookmarkDao against the Robolectric application context and checks that bookmarks are
 * keyed by URL. A second add with a known URL neither adds a row nor replaces the first title.
 * Delete needs no stored instance.
 */
package com.cy.modules.web.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {

    /**
     * Builds an unsaved bookmark with only its title and URL set.
     */
    static Bookmark bookmark(String title, String url) {
        Bookmark bookmark = new Bookmark();
        bookmark.setTitle(title);
        bookmark.setUrl(url);
        return bookmark;
    }

    @Test
    public void addListsEachUrlOnceAndANewBookmarkWithTheUrlDeletesIt() {
        BookmarkDao dao = new BookmarkDao(RuntimeEnvironment.getApplication());
        dao.add(bookmark("A", "http://a.example/"));
        dao.add(bookmark("B", "http://b.example/"));
        dao.add(bookmark("A again", "http://a.example/"));
        List<Bookmark> all = dao.queryForAll();
        assertEquals(2, all.size());
        assertEquals("A", all.get(0).getTitle());

        // A fresh object that was never added still removes the stored "A" row, because its title
        // and URL match.
        dao.delete(bookmark("A", "http://a.example/"));
        all = dao.queryForAll();
        assertEquals(1, all.size());
        assertEquals("http://b.example/", all.get(0).getUrl());
    }
}

/*
 * Each test takes the history and download DAOs by table name from a DbHelper on the Robolectric
 * application. The tests check the rules the lists rely on: a movie URL is stored once per table,
 * history is ordered newest time first, and rows are found, updated and deleted by URL. They also
 * check that lookups close every cursor whether or not a row matches, and that a download's update
 * either overwrites or inserts.
 */
package com.cy.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.cy.db.DbHelper;
import com.cy.db.DownloadModel;
import com.cy.db.HistoryDbModel;
import com.cy.db.dao.DownloadDao;
import com.cy.db.dao.HistoryDbDao;
import com.cy.http.model.MovieModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the app's database (DbHelper) that the history and download lists rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDbDaoTest {
    private DbHelper mHelper;
    private HistoryDbDao mDao;
    private DownloadDao mDownloads;

    @Before
    public void setUp() {
        // The exact list sizes asserted below assume both tables start empty in each test.
        mHelper = new DbHelper(RuntimeEnvironment.getApplication());
        mDao = (HistoryDbDao) mHelper.getBaseDbDao("history_inf");
        mDownloads = (DownloadDao) mHelper.getBaseDbDao("download_inf");
    }

    @Test
    public void insertGivesMinusOneOnADuplicateUrlInEitherTable() {
        ContentValues cv = new ContentValues();
        cv.put("movie_url", "http://host/a.mp4");
        assertTrue(mDao.insert(cv) > 0);
        // A second insert with the same movie_url is refused with -1 rather than adding a row or
        // throwing, so the list still holds one entry.
        assertEquals(-1, mDao.insert(cv));
        assertEquals(1, mDao.getHistoryList().size());

        assertTrue(mDownloads.insert(download("http://host/a.mp4", 0)) > 0);
        assertEquals(-1, mDownloads.insert(download("http://host/a.mp4", 0)));
        assertEquals(1, mDownloads.findAll().size());
    }

    @Test
    public void historyIsNewestFirstAndARowFoundByUrlIsUpdatedAndDeleted() {
        mDao.insert(history("u1", 100));
        mDao.insert(history("u2", 300));
        mDao.insert(history("u3", 200));
        // Times 100, 300 and 200 sort descending to u2 (300), u3 (200), u1 (100).
        assertEquals("u2,u3,u1", urls(mDao.getHistoryList()));

        HistoryDbModel model = mDao.getHistoryInfByUrl("u1");
        model.setTime(400);
        model.setMovie_position(7);
        // update reports one changed row; u1's new time of 400 moves it to the front.
        assertEquals(1, mDao.update(model));
        assertEquals("u1,u2,u3", urls(mDao.getHistoryList()));
        assertEquals(7, mDao.getHistoryInfByUrl("u1").getMovie_position());

        assertEquals(1, mDao.delete("movie_url=?", new String[]{"u2"}));
        assertEquals("u1,u3", urls(mDao.getHistoryList()));
    }

    @Test
    public void lookupsByUrlOrNameCloseTheirCursorsFoundOrNot() {
        final List<Cursor> cursors = new ArrayList<>();
        // Each override records the cursor the DAO's query hands out, so the test can later check
        // that the lookup closed it.
        HistoryDbDao dao = new HistoryDbDao(mHelper) {
            @Override
            protected Cursor query(String[] columns, String selection, String[] selectionArgs, String orderBy) {
                cursors.add(super.query(columns, selection, selectionArgs, orderBy));
                return cursors.get(cursors.size() - 1);
            }
        };
        DownloadDao downloads = new DownloadDao(mHelper) {
            @Override
            protected Cursor query(String[] columns, String selection, String[] args, String orderBy) {
                cursors.add(super.query(columns, selection, args, orderBy));
                return cursors.get(cursors.size() - 1);
            }
        };
        mDao.insert(history("u1", 100));
        assertEquals("u1", dao.getHistoryInfByUrl("u1").getMovie_url());
        assertNull(dao.getHistoryInfByUrl("u2"));
        assertEquals("u1", dao.getHistoryInfByName("name u1").getMovie_url());
        assertNull(dao.getHistoryInfByName("name u2"));
        downloads.insert(download("http://host/c.mp4", 0));
        assertEquals("http://host/c.mp4", downloads.find("http://host/c.mp4").getMovieUrl());
        assertNull(downloads.find("http://host/d.mp4"));
        // Six lookups, three found and three missing, each opened one cursor; downloads.insert
        // opened none through query.
        assertEquals(6, cursors.size());
        for (Cursor cursor : cursors)
            assertTrue(cursor.isClosed());
    }

    @Test
    public void aDownloadIsUpdatedByItsUrlOrInsertedWhenNew() {
        // On a new URL, update inserts and returns the new row id. On a stored URL it overwrites
        // status and fileCur and returns the same id, leaving one row.
        long id = mDownloads.update(download("http://host/b.mp4", 0));
        assertTrue(id > 0);
        DownloadModel model = download("http://host/b.mp4", 3);
        model.setFileCur(512);
        assertEquals(id, mDownloads.update(model));
        assertEquals(1, mDownloads.findAll().size());
        assertEquals(3, mDownloads.find("http://host/b.mp4").getStatus());
        assertEquals(512, mDownloads.find("http://host/b.mp4").getFileCur());

        // delete by URL returns the number of rows removed.
        assertEquals(1, mDownloads.delete("http://host/b.mp4"));
        assertEquals(0, mDownloads.findAll().size());
    }

    @Test
    public void addingAStoredDownloadAgainSetsItWaitingAndKeepsItsProgress() {
        // Works through the getInstance DAO rather than this test's helper, and removes its row at
        // the end.
        DownloadDao dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:9/e.mp4";
        DownloadModel stored = download(url, 4);
        stored.setFileCur(512);
        dao.insert(stored);
        MovieModel movie = new MovieModel();
        movie.setMovieUrl(url);
        // Re-adding a stored URL succeeds and resets status from 4 to 0 while fileCur stays at
        // 512.
        assertTrue(DownloadDao.addDownloadTask(RuntimeEnvironment.getApplication(), movie));
        assertEquals(0, dao.find(url).getStatus());
        assertEquals(512, dao.find(url).getFileCur());
        dao.delete(url);
    }

    private static DownloadModel download(String url, int status) {
        DownloadModel model = new DownloadModel();
        model.setMovieUrl(url);
        model.setStatus(status);
        return model;
    }

    private static HistoryDbModel history(String url, long time) {
        // Only the URL and time vary. The name is "name " plus the URL, which is how
        // getHistoryInfByName("name u1") finds the row inserted for u1.
        return new HistoryDbModel(-1, "name " + url, null, "site", url, "http://site", 0, 1000, "mp4", time, "1");
    }

    private static String urls(List<HistoryDbModel> models) {
        StringBuilder sb = new StringBuilder();
        for (HistoryDbModel model : models) {
            // Joins the URLs with commas and puts no separator before the first.
            sb.append(sb.length() == 0 ? "" : ",").append(model.getMovie_url());
        }
        return sb.toString();
    }
}

package com.cy.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.cy.db.HistoryDbModel;
import com.cy.db.dao.HistoryDbDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDbDaoTest {
    private BaseDbHelper mHelper;
    private HistoryDbDao mDao;

    @Before
    public void setUp() {
        mHelper = new BaseDbHelper(RuntimeEnvironment.getApplication(), "user_inf.db", null, 3) {
            @Override
            protected void onConfigBaseDbDaos(List<BaseDbDao> baseDbDaos) {
                baseDbDaos.add(new HistoryDbDao(this));
            }
        };
        mDao = (HistoryDbDao) mHelper.getBaseDbDao("history_inf");
    }

    @Test
    public void insertGivesMinusOneOnADuplicateUniqueColumn() {
        ContentValues cv = new ContentValues();
        cv.put("movie_url", "http://host/a.mp4");
        assertTrue(mDao.insert(cv) > 0);
        assertEquals(-1, mDao.insert(cv));
        assertEquals(1, mDao.getHistoryList().size());
        assertNull(mHelper.getBaseDbDao("download_inf"));
    }

    @Test
    public void historyIsNewestFirstAndARowFoundByUrlIsUpdatedAndDeleted() {
        mDao.insert(history("u1", 100));
        mDao.insert(history("u2", 300));
        mDao.insert(history("u3", 200));
        assertEquals("u2,u3,u1", urls(mDao.getHistoryList()));

        HistoryDbModel model = mDao.getHistoryInfByUrl("u1");
        model.setTime(400);
        model.setMovie_position(7);
        assertEquals(1, mDao.update(model));
        assertEquals("u1,u2,u3", urls(mDao.getHistoryList()));
        assertEquals(7, mDao.getHistoryInfByUrl("u1").getMovie_position());

        assertEquals(1, mDao.delete("movie_url=?", new String[]{"u2"}));
        assertEquals("u1,u3", urls(mDao.getHistoryList()));
    }

    private static HistoryDbModel history(String url, long time) {
        return new HistoryDbModel(-1, "name " + url, null, "site", url, "http://site", 0, 1000, "mp4", time, "1");
    }

    private static String urls(List<HistoryDbModel> models) {
        StringBuilder sb = new StringBuilder();
        for (HistoryDbModel model : models) {
            sb.append(sb.length() == 0 ? "" : ",").append(model.getMovie_url());
        }
        return sb.toString();
    }
}

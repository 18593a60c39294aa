/*
 * Keeps a playback history in the "history_inf" table, one HistoryDbModel per row holding name,
 * icon, site, url, position, size, url type, time and an extra string. insert adds a row, then
 * trims the table to the HISTORY_SIZE most recent entries by time, using getHistoryList for that
 * ordering. Single entries are read back by url or by name, newest id first, and update rewrites a
 * row chosen by its id. Read failures are printed and turned into null or a shorter list instead
 * of being thrown.
 */
package com.cy.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.core.db.BaseDbDao;
import com.cy.core.db.BaseDbHelper;
import com.cy.db.HistoryDbModel;
import com.cy.utils.tools.ULog;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbDao extends BaseDbDao {
    /**
     * Cap on kept rows, applied by insert after each new row: entries at this index or later in
     * the time-descending list are deleted.
     */
    private int HISTORY_SIZE = 100;

    /**
     * Binds this dao to the "history_inf" table of the given helper.
     */
    public HistoryDbDao(BaseDbHelper baseDbHelper) {
        super(baseDbHelper, "history_inf");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table SQL comes from HistoryDbModel.Table, is logged through ULog and then run.
        String sql = HistoryDbModel.Table.getCreateTableSql();
        ULog.e(sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(HistoryDbModel model) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("movie_name", model.getMovie_name());
            cv.put("movie_position", model.getMovie_position());
            cv.put("movie_size", model.getMovie_size());
            cv.put("movie_icon", model.getMovie_icon());
            cv.put("site_name", model.getSiteName());
            cv.put("movie_url", model.getMovie_url());
            cv.put("site_url", model.getSiteUrl());
            cv.put("movie_url_type", model.getMovie_url_type());
            cv.put("time", model.getTime());
            cv.put("other", model.getOther());

            // The new row counts toward the cap. Example: with 100 rows stored, this insert makes
            // 101; getHistoryList puts the newest time first, and the loop deletes index 100, the
            // row with the oldest time.
            super.insert(cv);
            List<HistoryDbModel> dbModels = getHistoryList();
            // Because getHistoryList catches its own errors, a failed read returns fewer rows and
            // the trimming deletes fewer entries.
            if (dbModels != null) {
                for (int i = HISTORY_SIZE; i < dbModels.size(); i++) {
                    delete("id=?", new String[]{"" + dbModels.get(i).getId()});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites all ten data columns of the row whose id equals model.getId() and returns what the
     * base update returns.
     */
    public int update(HistoryDbModel model) {
        ContentValues cv = new ContentValues();
        cv.put("movie_name", model.getMovie_name());
        cv.put("movie_position", model.getMovie_position());
        cv.put("movie_size", model.getMovie_size());
        cv.put("movie_icon", model.getMovie_icon());
        cv.put("site_name", model.getSiteName());
        cv.put("movie_url", model.getMovie_url());
        cv.put("site_url", model.getSiteUrl());
        cv.put("movie_url_type", model.getMovie_url_type());
        cv.put("time", model.getTime());
        cv.put("other", model.getOther());
        // Nothing here catches exceptions, so failures in the base update reach the caller.
        return super.update(cv, "id=?", new String[]{model.getId() + ""});
    }

    public List<HistoryDbModel> getHistoryList() {
        List<HistoryDbModel> historyDbModels = new ArrayList<HistoryDbModel>();
        try {
            // Ordered by time, newest first; insert relies on this order to choose which rows to
            // drop.
            Cursor cur = query(null, null, null,
                    "time desc");

            // Column indexes are resolved once before the loop instead of for each row.
            int idIndex = cur.getColumnIndex("id");
            int movie_name = cur.getColumnIndex("movie_name");
            int movie_icon = cur.getColumnIndex("movie_icon");
            int siteName = cur.getColumnIndex("site_name");
            int movie_url = cur.getColumnIndex("movie_url");
            int siteUrl = cur.getColumnIndex("site_url");
            int movie_url_type = cur.getColumnIndex("movie_url_type");
            int movie_position = cur.getColumnIndex("movie_position");
            int movie_size = cur.getColumnIndex("movie_size");
            int time = cur.getColumnIndex("time");
            int optionsIndex = cur.getColumnIndex("other");
            cur.moveToFirst();
            HistoryDbModel historyDbModel = null;
            while (!cur.isAfterLast()) {
                String name = cur.getString(movie_name);
                String icon = cur.getString(movie_icon);
                String url = cur.getString(movie_url);
                String siteUrlCol = cur.getString(siteUrl);
                String siteNameCol = cur.getString(siteName);
                String urlType = cur.getString(movie_url_type);
                long position = cur.getLong(movie_position);
                long size = cur.getLong(movie_size);
                long timeCol = cur.getLong(time);
                int id = cur.getInt(idIndex);
                String options = cur.getString(optionsIndex);
                historyDbModel = new HistoryDbModel(id, name, icon, siteNameCol, url, siteUrlCol, position, size, urlType, timeCol, options);
                historyDbModels.add(historyDbModel);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyDbModels;
    }

    public HistoryDbModel getHistoryInfByUrl(String url) {
        HistoryDbModel historyDbModel;
        Cursor cur = null;
        try {
            // Newest id first, so only the latest entry for this url is read when there are
            // duplicates.
            cur = query(null,
                    "movie_url=?", new String[]{url},
                    "id desc");
            int idIndex = cur.getColumnIndex("id");
            int movie_name = cur.getColumnIndex("movie_name");
            int movie_icon = cur.getColumnIndex("movie_icon");
            int siteName = cur.getColumnIndex("site_name");
            int movie_url = cur.getColumnIndex("movie_url");
            int siteUrl = cur.getColumnIndex("site_url");
            int movie_position = cur.getColumnIndex("movie_position");
            int movie_size = cur.getColumnIndex("movie_size");
            int movie_url_type = cur.getColumnIndex("movie_url_type");
            int time = cur.getColumnIndex("time");
            int optionsIndex = cur.getColumnIndex("other");

            // With no matching row, moveToFirst fails and the reads below throw, which the catch
            // turns into a null result.
            cur.moveToFirst();


            String name = cur.getString(movie_name);
            String icon = cur.getString(movie_icon);
            String urlCol = cur.getString(movie_url);
            String siteUrlCol = cur.getString(siteUrl);
            String siteNameCol = cur.getString(siteName);
            String urlType = cur.getString(movie_url_type);
            long position = cur.getLong(movie_position);
            long size = cur.getLong(movie_size);
            long timeCol = cur.getLong(time);
            int id = cur.getInt(idIndex);
            String options = cur.getString(optionsIndex);
            historyDbModel = new HistoryDbModel(id, name, icon, siteNameCol, urlCol, siteUrlCol, position, size, urlType, timeCol, options);
        } catch (Exception e) {
            e.printStackTrace();
            historyDbModel = null;
        } finally {
            if (cur != null)
                cur.close();
        }
        return historyDbModel;
    }

    public HistoryDbModel getHistoryInfByName(String movieName) {
        HistoryDbModel historyDbModel;
        Cursor cur = null;
        try {
            // Same lookup as by url, but matched on the exact stored name, so movies sharing a
            // name resolve to the entry with the highest id.
            cur = query(null,
                    "movie_name=?", new String[]{movieName},
                    "id desc");

            int idIndex = cur.getColumnIndex("id");
            int movie_name = cur.getColumnIndex("movie_name");
            int movie_icon = cur.getColumnIndex("movie_icon");
            int siteName = cur.getColumnIndex("site_name");
            int movie_url = cur.getColumnIndex("movie_url");
            int siteUrl = cur.getColumnIndex("site_url");
            int movie_position = cur.getColumnIndex("movie_position");
            int movie_size = cur.getColumnIndex("movie_size");
            int movie_url_type = cur.getColumnIndex("movie_url_type");
            int time = cur.getColumnIndex("time");
            int optionsIndex = cur.getColumnIndex("other");
            cur.moveToFirst();
            String name = cur.getString(movie_name);
            String icon = cur.getString(movie_icon);
            String urlCol = cur.getString(movie_url);
            String siteUrlCol = cur.getString(siteUrl);
            String siteNameCol = cur.getString(siteName);
            long position = cur.getLong(movie_position);
            long size = cur.getLong(movie_size);
            long timeCol = cur.getLong(time);
            int id = cur.getInt(idIndex);
            String options = cur.getString(optionsIndex);
            String urlType = cur.getString(movie_url_type);
            historyDbModel = new HistoryDbModel(id, name, icon, siteNameCol, urlCol, siteUrlCol, position, size, urlType, timeCol, options);
        } catch (Exception e) {
            e.printStackTrace();
            historyDbModel = null;
        } finally {
            // The cursor is closed whether or not the read succeeded.
            if (cur != null)
                cur.close();
        }
        return historyDbModel;
    }


}

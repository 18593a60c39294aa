/*
 * Stores download tasks in the "download_inf" table and turns rows back into DownloadModel
 * objects, keyed in practice by movie url. Callers reach it through getInstance, which builds one
 * shared DbHelper and asks it for the dao registered under that table name; onCreate runs the
 * table SQL from DownloadModel.Table. update acts as an upsert: it calls find, then either insert
 * or a url-keyed update, then find again to get the row id. addDownloadTask ties this to
 * FileDownloader by inserting or re-queuing a task before starting it by url.
 */
package com.cy.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cy.core.db.BaseDbDao;
import com.cy.core.db.BaseDbHelper;
import com.cy.db.DbHelper;
import com.cy.db.DownloadModel;
import com.cy.http.model.MovieExtra;
import com.cy.http.model.MovieModel;
import com.cy.modules.download.DownloadStatusManager;
import com.cy.modules.download.IDownloadHelper;
import com.cy.utils.tools.ULog;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.FileDownloader;

/**
 * 下载任务类
 */
public class DownloadDao extends BaseDbDao implements IDownloadHelper {

    /**
     * Shared by every getInstance call; it is created on first use with that call's context, and
     * contexts passed later are not used.
     */
    private static DbHelper sHelper;

    /**
     * Binds this dao to the "download_inf" table of the given helper.
     */
    public DownloadDao(BaseDbHelper baseDbHelper) {
        super(baseDbHelper, "download_inf");
    }

    /**
     * Returns whatever dao the shared helper holds under "download_inf", cast to DownloadDao, so
     * that registration must be a DownloadDao.
     */
    public static DownloadDao getInstance(Context context) {
        if (sHelper == null) {
            sHelper = new DbHelper(context);
        }
        return (DownloadDao) sHelper.getBaseDbDao("download_inf");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The create statement is logged through ULog and then run on the database the helper
        // passes in.
        String sql = DownloadModel.Table.getCreateTableSql();
        ULog.e(sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



    /**
     * Each helper resolves the column index by name on every call; a name missing from the cursor
     * yields index -1, which is handed to the getter as is.
     */
    private String getStringFromDb(Cursor cur,String key){
        return cur.getString(cur.getColumnIndex(key));
    }
    private int getIntFromDb(Cursor cur,String key){
        return cur.getInt(cur.getColumnIndex(key));
    }
    private long getLongFromDb(Cursor cur,String key){
        return cur.getLong(cur.getColumnIndex(key));
    }
    private float getFloatFromDb(Cursor cur,String key){
        return cur.getFloat(cur.getColumnIndex(key));
    }

    @Override
    public long insert(DownloadModel downloadModel) {
        // Stays -1 when building or inserting the row throws; otherwise it holds what super.insert
        // returns.
        long id = -1;
        try {
            // Eleven columns are written; id is not one of them.
            ContentValues cv = new ContentValues();
            cv.put("movieUrl", downloadModel.getMovieUrl());
            cv.put("movieUrlType",downloadModel.getMovieUrlType());
            cv.put("movieName", downloadModel.getMovieName());
            cv.put("movieThumb", downloadModel.getMovieThumb());
            cv.put("movieSiteUrl", downloadModel.getMovieSiteUrl());
            cv.put("movieSiteName", downloadModel.getMovieSiteName());
            cv.put("other", downloadModel.getOtherStr());
            cv.put("fileCur", downloadModel.getFileCur());
            cv.put("fileSize", downloadModel.getFileSize());
            cv.put("netSpeed",downloadModel.getNetSpeed());
            cv.put("status", downloadModel.getStatus());
            id = super.insert(cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public long update(DownloadModel downloadModel) {
        // Starts at -1 so an exception in either branch returns -1.
        long id = -1;

        try {
            // Upsert keyed by movieUrl: with no stored row (or one whose url is empty), the model
            // goes through insert and the result is that call's value.
            if(find(downloadModel.getMovieUrl()) == null){
                id = insert(downloadModel);
            }
            else {
                ContentValues cv = new ContentValues();
                cv.put("movieUrl", downloadModel.getMovieUrl());
                cv.put("movieUrlType", downloadModel.getMovieUrlType());
                cv.put("movieName", downloadModel.getMovieName());
                cv.put("movieThumb", downloadModel.getMovieThumb());
                cv.put("movieSiteUrl", downloadModel.getMovieSiteUrl());
                cv.put("movieSiteName", downloadModel.getMovieSiteName());
                cv.put("other", downloadModel.getOtherStr());
                cv.put("fileCur", downloadModel.getFileCur());
                cv.put("fileSize", downloadModel.getFileSize());
                cv.put("netSpeed",downloadModel.getNetSpeed());
                cv.put("status", downloadModel.getStatus());
                // Every row with a matching movieUrl is rewritten; the model's own id plays no
                // part in choosing rows.
                super.update(cv,"movieUrl=?",new String[]{downloadModel.getMovieUrl()});
                // The returned id comes from a second find, i.e. the highest id among rows with
                // this url.
                id = find(downloadModel.getMovieUrl()).getId();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public int delete(String url) {
        // Removes all rows with this url and returns what the base delete returns.
        return delete("movieUrl=?",new String[]{url});
    }

    @Override
    public DownloadModel find(String url) {
        Cursor cur = null;
        try {
            // Ordered by id descending, so when a url appears more than once the newest row is the
            // one read.
            cur = query(
                    null,
                    "movieUrl= ?",
                    new String[]{url},
                    "id desc"
            );
            if (cur.moveToFirst()){
                // A row whose stored url is null or empty is treated as absent.
                if(TextUtils.isEmpty(getStringFromDb(cur,"movieUrl")))return null;
                DownloadModel downloadModel = new DownloadModel();
                downloadModel.setId(getIntFromDb(cur, "id"));
                downloadModel.setMovieName(getStringFromDb(cur, "movieName"));
                downloadModel.setMovieSiteName(getStringFromDb(cur, "movieSiteName"));
                downloadModel.setMovieSiteUrl(getStringFromDb(cur, "movieSiteUrl"));
                downloadModel.setMovieThumb(getStringFromDb(cur, "movieThumb"));
                downloadModel.setMovieUrl(getStringFromDb(cur, "movieUrl"));
                downloadModel.setMovieUrlType(getStringFromDb(cur, "movieUrlType"));
                downloadModel.setOtherStr(getStringFromDb(cur, "other"));
                downloadModel.setFileCur(getLongFromDb(cur, "fileCur"));
                downloadModel.setFileSize(getLongFromDb(cur,"fileSize"));
                downloadModel.setNetSpeed(getFloatFromDb(cur,"netSpeed"));
                downloadModel.setStatus(getIntFromDb(cur,"status"));
                return downloadModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A query with no rows and any exception both end in the null below; the cursor is
            // closed whenever one was returned.
            if (cur != null) {
                cur.close();
            }
        }
        return null;
    }

    @Override
    public List<DownloadModel> findAll() {
        List<DownloadModel> downloadModels = new ArrayList<>();
        // Reads every row, newest id first; unlike find, nothing here catches exceptions, and rows
        // with an empty url are not skipped.
        Cursor cur = query(
                null,
                null,
                null,
                "id desc"
        );
        // A null cursor gives null, not an empty list; with no rows, moveToFirst leaves the cursor
        // after the last row, so the loop is skipped and an empty list is returned.
        if (cur==null){
            return null;
        }
        cur.moveToFirst();
        while (!cur.isAfterLast()){
            DownloadModel downloadModel = new DownloadModel();
            downloadModel.setId(getIntFromDb(cur, "id"));
            downloadModel.setMovieName(getStringFromDb(cur, "movieName"));
            downloadModel.setMovieSiteName(getStringFromDb(cur, "movieSiteName"));
            downloadModel.setMovieSiteUrl(getStringFromDb(cur, "movieSiteUrl"));
            downloadModel.setMovieThumb(getStringFromDb(cur, "movieThumb"));
            downloadModel.setMovieUrl(getStringFromDb(cur, "movieUrl"));
            downloadModel.setMovieUrlType(getStringFromDb(cur, "movieUrlType"));
            downloadModel.setOtherStr(getStringFromDb(cur, "other"));
            downloadModel.setFileCur(getLongFromDb(cur, "fileCur"));
            downloadModel.setFileSize(getLongFromDb(cur,"fileSize"));
            downloadModel.setNetSpeed(getFloatFromDb(cur,"netSpeed"));
            downloadModel.setStatus(getIntFromDb(cur,"status"));
            downloadModels.add(downloadModel);
            cur.moveToNext();
        }
        cur.close();
        return downloadModels;
    }

    /**
     * Returns false for a null movieModel, and when the task can be neither inserted nor found
     * stored. Every other path starts the download and returns true.
     */
    public static boolean addDownloadTask(Context context,MovieModel movieModel){
        boolean flag = false;
        if(movieModel != null){
            DownloadModel downloadModel = new DownloadModel();
            downloadModel.setMovieUrlType(movieModel.getMovieUrlType());
            downloadModel.setMovieUrl(movieModel.getMovieUrl());
            downloadModel.setMovieThumb(movieModel.getMovieThumb());
            downloadModel.setMovieSiteUrl(movieModel.getMovieSiteUrl());
            downloadModel.setMovieName(movieModel.getMovieName());
            downloadModel.setMovieSiteName(movieModel.getMovieSiteName());
            // The extra is built from null and the movie's part number; fileCur, fileSize,
            // netSpeed and status keep whatever a new DownloadModel holds.
            downloadModel.setOther(new MovieExtra(null,movieModel.getMoviePartNum()));
            // A positive row id means a new row, and the download starts from it. Otherwise the
            // stored row is set waiting (status 0) through update, keyed by url, before starting.
            if(getInstance(context).insert(downloadModel)>0){
                FileDownloader.start(downloadModel.getMovieUrl());
                flag = true;
            }else {
                // movieModel's url equals the url just copied into downloadModel, so this finds
                // the stored row that blocked the insert.
                DownloadModel model = getInstance(context).find(movieModel.getMovieUrl());
                if (model == null) {
                    return false;
                }
                // The stored row's progress fields are written back unchanged; only its status
                // differs.
                model.setStatus(DownloadStatusManager.STATUS_WAITING);
                getInstance(context).update(model);
                FileDownloader.start(downloadModel.getMovieUrl());
                flag = true;
            }
        }
        return flag;
    }
}

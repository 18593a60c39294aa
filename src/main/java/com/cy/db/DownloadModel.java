/*
 * Describes one download record and the download_inf table it maps to: fields mirror the columns
 * one for one, and the nested Table class supplies the column names and the CREATE TABLE
 * statement. The other column holds a MovieExtra object as a JSON string, converted with Gson on
 * every read and write.
 */
package com.cy.db;

import com.cy.http.model.MovieExtra;
import com.google.gson.Gson;

public class DownloadModel {

    private int id;
    private String movieUrl;
    private String movieName;
    private String movieThumb;
    private String movieSiteUrl;
    private String movieSiteName;
    private String movieUrlType;
    /**
     * fileSize and fileCur are longs, matching the BIGINT columns, so files over 2 GB still fit.
     */
    private long fileSize;
    private long fileCur;
    private int status;
    private float netSpeed;
    /**
     * Raw JSON text; getOther and setOther convert it, while getOtherStr and setOtherStr pass it
     * through for database code.
     */
    private String other;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileCur() {
        return fileCur;
    }

    public void setFileCur(long fileCur) {
        this.fileCur = fileCur;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getNetSpeed() {
        return netSpeed;
    }

    public void setNetSpeed(float netSpeed) {
        this.netSpeed = netSpeed;
    }

    /**
     * Parses the JSON again on each call, so changes to the returned object are not kept unless it
     * is passed back to setOther. A null string makes Gson return null, and an empty MovieExtra is
     * returned in that case.
     */
    public MovieExtra getOther() {
        MovieExtra me = new Gson().fromJson(other, MovieExtra.class);
        if (me == null) {
            me = new MovieExtra("", "");
        }
        return me;
    }

    public String getOtherStr() {
        return other;
    }

    public void setOtherStr(String other) {
        this.other = other;
    }

    public void setOther(MovieExtra other) {
        this.other = new Gson().toJson(other);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public String getMovieUrlType() {
        return movieUrlType;
    }

    public void setMovieUrlType(String movieUrlType) {
        this.movieUrlType = movieUrlType;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieThumb() {
        return movieThumb;
    }

    public void setMovieThumb(String movieThumb) {
        this.movieThumb = movieThumb;
    }

    public String getMovieSiteUrl() {
        return movieSiteUrl;
    }

    public void setMovieSiteUrl(String movieSiteUrl) {
        this.movieSiteUrl = movieSiteUrl;
    }

    public String getMovieSiteName() {
        return movieSiteName;
    }

    public void setMovieSiteName(String movieSiteName) {
        this.movieSiteName = movieSiteName;
    }

    /**
     * Column names equal the Java field names, so each column lines up with the field of the same
     * name.
     */
    public static class Table {
        public static final String TABLE_NAME = "download_inf";
        public static final String id = "id";
        public static final String movieUrl = "movieUrl";
        public static final String movieUrlType = "movieUrlType";
        public static final String movieName = "movieName";
        public static final String movieSiteUrl = "movieSiteUrl";
        public static final String movieThumb = "movieThumb";
        public static final String movieSiteName = "movieSiteName";
        public static final String fileSize = "fileSize";
        public static final String fileCur = "fileCur";
        public static final String status = "status";
        public static final String netSpeed = "netSpeed";
        public static final String other = "other";

        /**
         * movieUrl is UNIQUE, so the table holds at most one download per URL and a second insert
         * of the same URL breaks that constraint.
         */
        public static String getCreateTableSql() {
            String sql = "CREATE TABLE IF NOT EXISTS download_inf(";
            sql += id + " INTEGER PRIMARY KEY AUTOINCREMENT,";//id长整型，自动增长
            sql += movieUrl + " TEXT UNIQUE,";
            sql += movieUrlType + " TEXT,";
            sql += movieName + " TEXT,";
            sql += movieSiteUrl + " TEXT,";
            sql += movieThumb + " TEXT,";
            sql += movieSiteName + " TEXT,";
            sql += fileSize + " BIGINT,";
            sql += fileCur + " BIGINT,";
            sql += status + " INTEGER,";
            sql += netSpeed + " FLOAT,";
            sql += other + " TEXT";
            sql += ")";
            return sql;
        }
    }
}

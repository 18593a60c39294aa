/*
 * Describes one playback history entry and the history_inf table it maps to: the nested Table
 * class holds the column names and the CREATE TABLE statement, while the outer class carries one
 * row's values plus an in-memory selection flag. Column names use snake_case while some fields do
 * not, so siteUrl maps to site_url and siteName to site_name. MOVIE_URL is UNIQUE, so a URL
 * appears in the history at most once.
 */
package com.cy.db;

public class HistoryDbModel {

    /**
     * Holds only static members; the public constructor adds nothing.
     */
    public static class Table {
        public static final String ID = "id";
        public static final String MOVIE_URL = "movie_url";//链接的URL
        public static final String MOVIE_NAME = "movie_name";
        public static final String MOVIE_ICON = "movie_icon";
        public static final String SITE_URL = "site_url";
        public static final String SITE_NAME = "site_name";
        public static final String MOVIE_POSITION = "movie_position";
        public static final String MOVIE_SIZE = "movie_size";
        public static final String MOVIE_URL_TYPE = "movie_url_type";
        public static final String OTHER = "other";
        public static final String TIME = "time";
        public static final String TABLE_NAME = "history_inf";

        public Table() {
            super();
        }

        public static String getCreateTableSql() {
            String sql = "CREATE TABLE IF NOT EXISTS history_inf(";
            sql += ID + " INTEGER PRIMARY KEY AUTOINCREMENT,";//id长整型，自动增长
            sql += MOVIE_URL + " TEXT UNIQUE,";
            sql += MOVIE_NAME + " TEXT,";
            sql += MOVIE_ICON + " TEXT ,";
            sql += SITE_URL + " TEXT ,";
            sql += SITE_NAME + " TEXT,";
            // The position and size columns are INTEGER, which SQLite stores in up to 8 bytes, so
            // they can hold the long values of the fields.
            sql += MOVIE_POSITION + " INTEGER,";
            sql += MOVIE_SIZE + " INTEGER,";
            sql += MOVIE_URL_TYPE + " TEXT,";
            sql += OTHER + " TEXT,";
            sql += TIME + " INTEGER";
            sql += ")";
            return sql;
        }
    }

    private int id;
    private String movie_name;
    private long movie_position;
    private long movie_size;
    private long time;
    private String movie_icon;
    private String siteUrl;
    private String siteName;
    private String movie_url;
    private String movie_url_type;
    private String other;
    /**
     * Only kept in memory; the table has no column for it, so it starts false on each new object.
     */
    private boolean selected = false;

    /**
     * The argument order differs from the column order: siteName comes before movieUrl, and
     * siteUrl comes after it. All three are Strings, so swapping them still compiles, and callers
     * must follow this order exactly.
     */
    public HistoryDbModel(int id, String movieName, String movieIcon, String siteName, String movieUrl,
                          String siteUrl, long moviePosition, long movieSize, String movieUrlType, long time, String other) {
        this.id = id;
        this.movie_name = movieName;
        this.movie_position = moviePosition;
        this.movie_size = movieSize;
        this.time = time;
        this.movie_icon = movieIcon;
        this.siteName = siteName;
        this.movie_url = movieUrl;
        this.siteUrl = siteUrl;
        this.movie_url_type = movieUrlType;
        this.other = other;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returned as stored, with no JSON conversion, unlike the download model.
     */
    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMovie_url() {
        return movie_url;
    }

    public String getMovie_url_type() {
        return movie_url_type;
    }

    public void setMovie_url_type(String movie_url_type) {
        this.movie_url_type = movie_url_type;
    }

    public void setMovie_url(String movie_url) {
        this.movie_url = movie_url;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getMovie_icon() {
        return movie_icon;
    }

    public void setMovie_icon(String movieIcon) {
        this.movie_icon = movieIcon;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movieName) {
        this.movie_name = movieName;
    }

    public long getMovie_position() {
        return movie_position;
    }

    public void setMovie_position(long moviePosition) {
        this.movie_position = moviePosition;
    }

    public long getMovie_size() {
        return movie_size;
    }

    public void setMovie_size(long movieSize) {
        this.movie_size = movieSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}

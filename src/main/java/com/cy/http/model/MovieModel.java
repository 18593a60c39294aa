/*
 * Describes one movie to play: its real URL, name, thumbnail, source site, part number, URL type
 * and whether it is local or web. It is Serializable with no declared serialVersionUID, so Java
 * computes the id from the class shape. Changing the fields alters that id, and earlier serialized
 * copies would fail to read back.
 */
package com.cy.http.model;

import java.io.Serializable;

public class MovieModel implements Serializable{
    public static final int TYPE_LOCAL = 0;    // 本地视频文件
    public static final int TYPE_WEB = 1;
    private String movieUrl;       // 视频真实地址
    private String movieName;      // 影片名
    private String movieThumb;     // 影片缩略图
    private String movieSiteUrl;
    private String movieSiteName;
    /**
     * Held as a String, while HttpHelper.getPlayInf takes the part number as an int.
     */
    private String moviePartNum;     // 集数
    /**
     * Starts as TYPE_LOCAL (0), so a model counts as local until setType(TYPE_WEB) is called;
     * setType stores any int without checking it.
     */
    private int type = TYPE_LOCAL; // 视频类型
    private String movieUrlType;  // 解析地址类型

    public String getMovieUrlType() {
        return movieUrlType;
    }

    public void setMovieUrlType(String movieUrlType) {
        this.movieUrlType = movieUrlType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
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

    public String getMoviePartNum() {
        return moviePartNum;
    }

    public void setMoviePartNum(String moviePartNum) {
        this.moviePartNum = moviePartNum;
    }
}

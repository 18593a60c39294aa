/*
 * Pairs a download path with a part number; both are plain strings, so the part number needs
 * parsing wherever an int is expected, as in HttpHelper.getPlayInf.
 */
package com.cy.http.model;

public class MovieExtra {
    private String mDownloadPath;
    private String mPartNum;

    public MovieExtra(String mDownloadPath, String mPartNum) {
        this.mDownloadPath = mDownloadPath;
        this.mPartNum = mPartNum;
    }

    public String getmDownloadPath() {
        return mDownloadPath;
    }

    public void setmDownloadPath(String mDownloadPath) {
        this.mDownloadPath = mDownloadPath;
    }

    public String getmPartNum() {
        return mPartNum;
    }

    public void setmPartNum(String mPartNum) {
        this.mPartNum = mPartNum;
    }
}

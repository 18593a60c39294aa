/*
 * Runs the plain DefaultDownloader on a BaseAsyncTask background thread and publishes progress as
 * a fraction. doInBackground returns true when the copy ends and false after logging any
 * exception. Because onFileExist returns false, an existing file at mPath is always overwritten.
 */
package com.cy.utils.core.http.download;

import android.content.Context;

import com.addbean.autils.utils.ALog;

public class DownloadTask extends BaseAsyncTask<Void,Float,Boolean> implements DefaultDownloader.OnDownloadListener {
    private String mPath;
    private String mUrl;
    private Context mContext;

    public DownloadTask(Context mContext, String mUrl,String path) {
        mPath=path;
        this.mUrl = mUrl;
        this.mContext = mContext;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        DefaultDownloader defaultDownloader = new DefaultDownloader(mContext);
        try {
            defaultDownloader.downloadToFile(mUrl, mPath, this);
        } catch (Exception e) {
            e.printStackTrace();
            ALog.e(e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean onFileExist(boolean exist) {
        return false;
    }

    @Override
    public void onDownloadUpdate(long currentLenght,long lenght) {
        // This is a float division, so 2048 of 8192 gives 0.25. A total of -1 (no content length)
        // makes the value negative, and a total of 0 makes it infinite or NaN.
        publishProgress(currentLenght/(float)lenght);
    }

    public String getFileName() {
        return mPath;
    }
}

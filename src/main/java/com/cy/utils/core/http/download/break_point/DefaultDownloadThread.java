/*
 * Background task that drives a break_point DefaultDownloader. doInBackground starts a resumable
 * download and turns its result into a Long code. onDownloadUpdate republishes the current and
 * total byte counts as progress values, and pause asks the downloader to stop. The class
 * implements both listener interfaces, but the downloader it calls uses only the break_point one.
 * mDefaultDownloader is created only inside doInBackground, so pause depends on that having run.
 */
package com.cy.utils.core.http.download.break_point;

import android.content.Context;

import com.addbean.autils.utils.ALog;
import com.cy.utils.core.http.download.BaseAsyncTask;

/**
 * 默认的下载器
 */
public class DefaultDownloadThread extends BaseAsyncTask<Void, Long, Long>
        implements com.cy.utils.core.http.download.DefaultDownloader.OnDownloadListener,
        DefaultDownloader.OnDownloadListener {

    private Context mContext;
    private String mFileName;
    private String mUrl;
    private int state;
    private String mExt;
    private  DefaultDownloader mDefaultDownloader;
    public DefaultDownloadThread(Context mContext, String url, String fileName, int state) {
        this.state=state;
        this.mFileName =fileName;
        this.mUrl = url;
        this.mContext = mContext;
    }

    /**
     * Keeps -2 (paused) and -1 (no file to fetch, e.g. a 404) from startDownload, and maps an
     * exception to -1. Every other value, such as 1 for a completed file, becomes 0.
     */
    @Override
    protected Long doInBackground(Void... params) {
        mDefaultDownloader = new DefaultDownloader(mContext);
        try {
           // this.state is stored as the state of a newly created config. The -2 returned on pause
           // comes from the downloader's copy loop, after cancel sets its flag.
           long state= mDefaultDownloader.startDownload(mUrl, mFileName,this.state,this);
            if(state==-2||state==-1){
                return state;
            }else{
                return 0l;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1l;
        }
    }


    protected void pause(){
        ALog.e("正在停止");
      // cancel only sets the downloader's volatile pause flag. The copy loop sees it before
      // writing its next chunk, and startDownload then returns -2.
      mDefaultDownloader.cancel();
    }

    @Override
    public boolean onFileExist(boolean exist) {
        // The break_point downloader ignores this return value, so it never skips a download.
        return false;
    }

    @Override
    public void onDownloadUpdate(long currentLenght, long lenght) {
        // values[0] is the byte count so far and values[1] is the expected total, which
        // DownloadTask's onProgressUpdate reads in that order.
        publishProgress(currentLenght,lenght);
    }

}

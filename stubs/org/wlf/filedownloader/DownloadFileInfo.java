/*
 * Replacement for the outside "FileDownloader" library's DownloadFileInfo (org.wlf.filedownloader),
 * which no registry serves: one download, its final file and the sizes of the real transfer.
 */
package org.wlf.filedownloader;

public class DownloadFileInfo {
    private final String mUrl;
    private final String mFilePath;
    volatile long mFileSize = -1;
    volatile long mDownloadedSize;
    // Guarded by FileDownloader's lock; mStopped asks the running transfer to pause.
    boolean mRunning;
    volatile boolean mStopped;

    DownloadFileInfo(String url, String filePath) {
        mUrl = url;
        mFilePath = filePath;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The finished file; the transfer writes to this path plus ".temp" until it completes. */
    public String getFilePath() {
        return mFilePath;
    }

    /** Total size in bytes, -1 until the server has told it. */
    public long getFileSizeLong() {
        return mFileSize;
    }

    public long getDownloadedSizeLong() {
        return mDownloadedSize;
    }
}

/*
 * Turns FileDownloader callbacks into updates of download rows in the database and tells one
 * listener about each change. Each status callback maps to a STATUS_* code and goes through
 * updateDatabaseStatus, while the downloading callback uses updateDatabaseDownloadProgress to also
 * store the sizes and speed. Each update runs in its own AsyncTask: the lookup by URL and the
 * write happen in doInBackground, and the listener is called from onPostExecute. On completion the
 * file path is recorded and the file is handed to the media scanner.
 */
package com.cy.modules.download;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.cy.db.DownloadModel;
import com.cy.db.dao.DownloadDao;
import com.cy.http.model.MovieExtra;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 通过 FileDownloader 中提供的监听器，使用Android异步任务AsyncTask。在 “数据库” 中，更新包含“下载进度，下载状态”信息的实例。
 * 在此过程中，查找数据库的操作在 doInBackground 中完成，通知监听器的操作在 onPostExecute 中完成。
 */
public class DownloadStatusManager implements OnFileDownloadStatusListener, OnDownloadFileChangeListener,
        OnDeleteDownloadFileListener {

    /**
     * Integer status codes, numbered 0 to 7, that the methods below write into DownloadModel.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PREPARED = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_FAILED = 6;
    public static final int STATUS_DELETED = 7;

    private final Context mContext;
    /**
     * Public and may be null; both onPostExecute handlers check it before calling it.
     */
    public OnStatusChangeListener mOnStatusChangeListener;
    /**
     * Holds the scanner connection for the latest completed download so the client callbacks can
     * reach it; each completion replaces it.
     */
    private MediaScannerConnection msc;

    public DownloadStatusManager(Context context, OnStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
        mContext = context;
    }

    /**
     * Looks up the row by the download's URL off the main thread and, when a row exists, marks it
     * as downloading and writes the new sizes and speed. A URL with no row yields null and no
     * listener call, and a null downloadFileInfo starts no task.
     */
    private void updateDatabaseDownloadProgress(final DownloadFileInfo downloadFileInfo,
                                                final long fileSize, final long fileCur, final float netSpeed) {
        if (downloadFileInfo != null) {
            // Every progress callback starts a separate task, so each one produces its own lookup,
            // update and notification.
            new AsyncTask<Void, Void, DownloadModel>() {
                @Override
                protected DownloadModel doInBackground(Void... voids) {
                    DownloadModel cur = DownloadDao.getInstance(mContext).find(downloadFileInfo.getUrl());
                    if (cur == null) {
                        return cur;
                    }
                    // Progress forces the status to STATUS_DOWNLOADING whatever code the row held
                    // before.
                    cur.setStatus(STATUS_DOWNLOADING);
                    cur.setFileCur(fileCur);
                    cur.setFileSize(fileSize);
                    cur.setNetSpeed(netSpeed);
                    DownloadDao.getInstance(mContext).update(cur);

                    return cur;
                }

                @Override
                protected void onPostExecute(DownloadModel model) {
                    super.onPostExecute(model);
                    if (mOnStatusChangeListener != null && model != null) {
                        mOnStatusChangeListener.onStatusChanged(model);
                    }
                }
            }.execute();
        }
    }

    /**
     * 在 AsyncTask 中，按 downloadFileInfo 的 url 读取并更新数据库中的状态，再通过 onPostExecute 通知监听器。
     */
    private void updateDatabaseStatus(final DownloadFileInfo downloadFileInfo, final int status) {
        if (downloadFileInfo != null) {
            new AsyncTask<Void, Void, DownloadModel>() {
                @Override
                protected DownloadModel doInBackground(Void... voids) {
                    DownloadModel cur = DownloadDao.getInstance(mContext).find(downloadFileInfo.getUrl());
                    if (cur == null) {
                        return cur;
                    }
                    // The status is saved with its own update, and the completion branch below
                    // then updates the same row a second time.
                    cur.setStatus(status);
                    DownloadDao.getInstance(mContext).update(cur);


                    // 若当前下载完成后，刷新媒体库数据
                    if (STATUS_COMPLETED == status) {
                        // Keeps any existing extra data and only adds the download path; when
                        // there is none, an empty MovieExtra is created so the path can still be
                        // stored.
                        MovieExtra exist = cur.getOther();
                        if (null == exist) {
                            exist = new MovieExtra(null, null);
                        }
                        exist.setmDownloadPath(downloadFileInfo.getFilePath());
                        cur.setOther(exist);
                        DownloadDao.getInstance(mContext).update(cur);

                        // The scan is asynchronous: connect returns at once, scanFile is issued
                        // once the service has connected, and onScanCompleted disconnects.
                        msc = new MediaScannerConnection(mContext,
                                new MediaScannerConnection.MediaScannerConnectionClient() {
                                    @Override
                                    public void onMediaScannerConnected() {
                                        try {
                                            if (msc != null) {
                                                // Builds a MIME type from the file extension:
                                                // "/a/b.mp4" gives "video/mp4". A name with no
                                                // extension passes null, so the scanner infers it.
                                                int indexVideo = downloadFileInfo.getFilePath().lastIndexOf(".");
                                                // Comparing the last dot with the last slash ignores
                                                // a dot inside a directory name: for /a.b/c the dot
                                                // at 2 comes before the slash at 4, giving null.
                                                String fileType = indexVideo < downloadFileInfo.getFilePath().lastIndexOf("/")
                                                        ? null : "video/" + downloadFileInfo.getFilePath()
                                                        .substring(indexVideo + 1);
                                                msc.scanFile(downloadFileInfo.getFilePath(), fileType);
                                            }
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.v("", "scan completed");
                                        if (msc != null) {
                                            msc.disconnect();
                                        }
                                    }
                                });
                        msc.connect();
                    }

                    if (STATUS_FAILED == status) {
                    }
                    return cur;
                }

                @Override
                protected void onPostExecute(DownloadModel model) {
                    super.onPostExecute(model);
                    // A lookup that found no row returns null, and no listener call is made for
                    // it.
                    if (mOnStatusChangeListener != null) {
                        if (model != null) {
                            mOnStatusChangeListener.onStatusChanged(model);
                        }
                    }
                }
            }.execute();
        }
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        updateDatabaseStatus(downloadFileInfo, STATUS_WAITING);
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        updateDatabaseStatus(downloadFileInfo, STATUS_PREPARING);
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        updateDatabaseStatus(downloadFileInfo, STATUS_PREPARED);
    }

    /**
     * “下载中”的状态，将 downloadFileInfo 中实时的文件大小、已下载大小和网速，交给 AsyncTask 更新至数据库，再通知监听器。
     */
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed,
                                                long remainingTime) {
        // The total and downloaded sizes are read from downloadFileInfo at callback time and
        // passed, together with the speed, as fileSize and fileCur.
        updateDatabaseDownloadProgress(downloadFileInfo, downloadFileInfo.getFileSizeLong(),
                downloadFileInfo.getDownloadedSizeLong(), downloadSpeed);
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        updateDatabaseStatus(downloadFileInfo, STATUS_PAUSED);
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        updateDatabaseStatus(downloadFileInfo, STATUS_COMPLETED);
    }

    @Override
    public void onFileDownloadStatusFailed(String downloadUrl, DownloadFileInfo downloadFileInfo,
                                           FileDownloadStatusFailReason failReason) {
        // Marks failed the row found by the URL inside downloadFileInfo; downloadUrl and
        // failReason are not written to the database.
        updateDatabaseStatus(downloadFileInfo, STATUS_FAILED);
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileCreated) {

    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileUpdated, Type type) {

    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileDeleted) {
        // If the library reports one deletion through both this callback and
        // onDeleteDownloadFileSuccess, the row is updated and the listener is notified once per
        // callback.
        updateDatabaseStatus(downloadFileDeleted, STATUS_DELETED);
    }

    @Override
    public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete) {

    }

    @Override
    public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted) {
        updateDatabaseStatus(downloadFileDeleted, STATUS_DELETED);
    }

    @Override
    public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo,
                                           DeleteDownloadFileFailReason failReason) {
        // A failed delete leaves the database row as it was; the reason is only printed.
        failReason.printStackTrace();
    }

    /**
     * Called from onPostExecute with the updated DownloadModel, once for each update that found a
     * row.
     */
    public interface OnStatusChangeListener {

        void onStatusChanged(DownloadModel downloadModel);
    }
}

/*
 * Replacement for the outside "FileDownloader" library (org.wlf.filedownloader), which no registry
 * serves: a small download manager. start(url) downloads the URL over HTTP on a background thread
 * into the external storage's Download folder, and resumes a paused file with a Range request.
 * Status and file-change callbacks reach the registered listeners on the main thread. It needs no
 * init.
 */
package org.wlf.filedownloader;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener.Type;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileDownloader {
    private static final List<OnFileDownloadStatusListener> sStatusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> sChangeListeners = new CopyOnWriteArrayList<>();
    // Downloads of this process by URL; guarded by itself.
    private static final Map<String, DownloadFileInfo> sFiles = new HashMap<>();

    private interface StatusCall {
        void on(OnFileDownloadStatusListener listener);
    }

    private FileDownloader() {
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        sStatusListeners.add(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        sChangeListeners.add(listener);
    }

    /**
     * Starts or continues the download of url. A running download is left as it is.
     */
    public static void start(String url) {
        final DownloadFileInfo info;
        boolean created = false;
        synchronized (sFiles) {
            DownloadFileInfo known = sFiles.get(url);
            if (known == null) {
                known = new DownloadFileInfo(url, newFilePath(url));
                sFiles.put(url, known);
                created = true;
            } else if (known.mRunning) {
                return;
            }
            info = known;
            info.mRunning = true;
            info.mStopped = false;
        }
        if (created) {
            post(() -> {
                for (OnDownloadFileChangeListener listener : sChangeListeners) {
                    listener.onDownloadFileCreated(info);
                }
            });
        }
        postStatus(info, Type.DOWNLOAD_STATUS, l -> l.onFileDownloadStatusWaiting(info));
        new Thread(() -> download(info), "FileDownloader").start();
    }

    /** Asks the running download of url to stop; it reports paused once it has. */
    public static void pause(String url) {
        synchronized (sFiles) {
            DownloadFileInfo info = sFiles.get(url);
            if (info != null && info.mRunning) {
                info.mStopped = true;
            }
        }
    }

    public static void pauseAll() {
        synchronized (sFiles) {
            for (DownloadFileInfo info : sFiles.values()) {
                info.mStopped = info.mRunning;
            }
        }
    }

    /**
     * Forgets the download of url and stops it; its files are deleted only when
     * deleteDownloadedFileInPath is set.
     */
    public static void delete(final String url, final boolean deleteDownloadedFileInPath,
                              final OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info;
        synchronized (sFiles) {
            info = sFiles.remove(url);
            if (info != null) {
                info.mStopped = true;
            }
        }
        post(() -> {
            if (info == null) {
                listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason("no download of " + url));
                return;
            }
            listener.onDeleteDownloadFilePrepared(info);
            File file = new File(info.getFilePath());
            File temp = new File(info.getFilePath() + ".temp");
            if (deleteDownloadedFileInPath
                    && ((file.exists() && !file.delete()) | (temp.exists() && !temp.delete()))) {
                listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason("cannot delete " + file));
                return;
            }
            listener.onDeleteDownloadFileSuccess(info);
            for (OnDownloadFileChangeListener changeListener : sChangeListeners) {
                changeListener.onDownloadFileDeleted(info);
            }
        });
    }

    /** The URL's last path segment in the Download folder, made unique among this process's downloads. */
    private static String newFilePath(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, TextUtils.isEmpty(name) ? "download" : name);
        for (DownloadFileInfo other : sFiles.values()) {
            if (other.getFilePath().equals(file.getPath())) {
                return new File(dir, Integer.toHexString(url.hashCode()) + "_" + file.getName()).getPath();
            }
        }
        return file.getPath();
    }

    /** Runs on the download's own thread. */
    private static void download(final DownloadFileInfo info) {
        postStatus(info, Type.DOWNLOAD_STATUS, l -> l.onFileDownloadStatusPreparing(info));
        File temp = new File(info.getFilePath() + ".temp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        StatusCall result;
        try {
            temp.getParentFile().mkdirs();
            long offset = temp.length();
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0; // the server sends the whole file
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                if (code == 416) {
                    temp.delete(); // the kept part no longer fits the file: start afresh next time
                }
                throw new IOException("HTTP " + code + " for " + info.getUrl());
            }
            String length = conn.getHeaderField("Content-Length");
            info.mFileSize = length == null ? -1 : offset + Long.parseLong(length.trim());
            info.mDownloadedSize = offset;
            postStatus(info, Type.DOWNLOAD_STATUS, l -> l.onFileDownloadStatusPrepared(info));

            in = conn.getInputStream();
            out = new FileOutputStream(temp, offset > 0);
            byte[] buffer = new byte[8192];
            long lastTime = System.currentTimeMillis();
            long lastSize = offset;
            boolean reported = false;
            int n;
            while (!info.mStopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                info.mDownloadedSize += n;
                long now = System.currentTimeMillis();
                if (!reported || now - lastTime >= 1000) {
                    long size = info.mDownloadedSize;
                    final float speed = (size - lastSize) / 1024f / (Math.max(now - lastTime, 1) / 1000f);
                    final long remain = speed > 0 && info.mFileSize > 0 ? (long) ((info.mFileSize - size) / 1024f / speed) : -1;
                    postStatus(info, Type.DOWNLOADED_SIZE, l -> l.onFileDownloadStatusDownloading(info, speed, remain));
                    lastTime = now;
                    lastSize = size;
                    reported = true;
                }
            }
            out.close();
            if (info.mStopped) {
                result = l -> l.onFileDownloadStatusPaused(info);
            } else {
                File file = new File(info.getFilePath());
                if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                    throw new IOException("cannot move " + temp + " to " + file);
                }
                if (info.mFileSize < 0) {
                    info.mFileSize = info.mDownloadedSize;
                }
                result = l -> l.onFileDownloadStatusCompleted(info);
            }
        } catch (Exception e) {
            final FileDownloadStatusFailReason reason = new FileDownloadStatusFailReason(e);
            result = info.mStopped ? l -> l.onFileDownloadStatusPaused(info)
                    : l -> l.onFileDownloadStatusFailed(info.getUrl(), info, reason);
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        synchronized (sFiles) {
            info.mRunning = false;
            if (sFiles.get(info.getUrl()) != info) {
                return; // deleted meanwhile
            }
        }
        postStatus(info, Type.DOWNLOAD_STATUS, result);
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static void postStatus(final DownloadFileInfo info, final Type type, final StatusCall call) {
        post(() -> {
            for (OnFileDownloadStatusListener listener : sStatusListeners) {
                call.on(listener);
            }
            for (OnDownloadFileChangeListener listener : sChangeListeners) {
                listener.onDownloadFileUpdated(info, type);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

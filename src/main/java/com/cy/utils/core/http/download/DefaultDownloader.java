/*
 * Copies a source into the file at filePath and returns 1. A path starting with "/" is read as a
 * local file, one starting with "assets/" is read from the app's assets, and anything else is
 * fetched through a URL connection with 10-second timeouts. The listener's onFileExist can skip
 * the copy, and onDownloadUpdate receives the running byte count and the total after every chunk.
 * Any failure, including one while closing the streams, is rethrown as an Exception that carries
 * only a fixed message.
 */
package com.cy.utils.core.http.download;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 默认的下载器
 */
public class DefaultDownloader {
    private Context mContext;

    public DefaultDownloader(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 默认下载操作
     *
     * @param path              下载链接
     * @param filePath          保存到(文件路径):
     * @param downloadListener  监听器
     * @return 下载返回内容
     * @throws Exception 下载异常，携带错误信息
     */
    public long downloadToFile(String path, String filePath, OnDownloadListener downloadListener) throws Exception {
        URL myFileUrl = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        int fileSize = 0;
        try {
            long currCount = 0;
            File file = new File(filePath);
            // onFileExist gets whether the target already exists. Returning true skips the copy
            // but still returns 1, so a caller cannot tell a skipped copy from a finished one.
            if (downloadListener.onFileExist(file.exists()))
                return 1;
            if (path.startsWith("/")) {
                FileInputStream mFileInputStream = new FileInputStream(path);
                // available() counts the bytes readable without blocking, and that count is used
                // as the progress total.
                fileSize = mFileInputStream.available();
                bis = new BufferedInputStream(mFileInputStream);
            } else if (path.startsWith("assets/")) {
                // substring(7) drops the "assets/" prefix, so "assets/a/b.apk" opens "a/b.apk"
                // through the asset manager.
                InputStream fileInputStream = mContext.getAssets().open(path.substring(7, path.length()));
                fileSize = fileInputStream.available();
                bis = new BufferedInputStream(
                        fileInputStream);
            } else {
                myFileUrl = new URL(path);
                // 获取下载文件大小
                URLConnection conn = myFileUrl.openConnection();
                conn.setConnectTimeout(getDefaultConnectTimeout());
                conn.setReadTimeout(getDefaultReadTimeout());
                bis = new BufferedInputStream(conn.getInputStream());
                // getContentLength returns -1 when the server sends no length, and that -1 then
                // reaches onDownloadUpdate as the total.
                fileSize = conn.getContentLength();
            }
            byte[] buffer = new byte[4096];
            // FileOutputStream empties any existing file at filePath. Closing bos in finally also
            // closes fos.
            FileOutputStream fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                currCount += len;
                // Progress is reported once per chunk of up to 4096 bytes, so a 10000-byte source
                // reports 4096, 8192 and 10000.
                downloadListener.onDownloadUpdate(currCount, fileSize);
            }
            bos.flush();
        } catch (Throwable e) {
            // The cause is dropped here, and callers only see the fixed message.
            throw new Exception("下载出错！");
        } finally {
            if (bis != null)
                try {
                    bis.close();
                } catch (IOException e) {
                    throw new Exception("下载出错！");
                }
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    throw new Exception("下载出错！");
                }
        }
        return 1;
    }

    /**
     * 读取超时时间，默认10秒
     *
     * @return 超时时间
     */
    private int getDefaultReadTimeout() {
        return 10 * 1000;
    }

    /**
     * 链接超时时间，默认10秒
     *
     * @return 超时时间
     */
    private int getDefaultConnectTimeout() {
        return 10 * 1000;
    }

    /**
     * 下载监听器
     */
    public interface OnDownloadListener {
        /**
         * 下载文件是否存在（下载之前）
         *
         * @param exist
         * @return 是否不下载
         */
        boolean onFileExist(boolean exist);

        /**
         * 下载更新
         *
         * @param currentLenght 当前大小
         * @param lenght        总大小
         */
        void onDownloadUpdate(long currentLenght, long lenght);
    }
}

package com.cy.utils.core.http.download.break_point;

import android.content.Context;

import com.addbean.autils.utils.ALog;
import com.cy.utils.core.http.download.DownloadMate;
import com.cy.utils.tools.CYMD5Utils;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * 默认的下载器
 */
public class DefaultDownloader {

    private Context mContext;
    private String mFileName;
    private String mUrlStr;
    private String mConfigUrlStr;
    private int mState;
    private OnDownloadListener mDownloadListener;
    private DownloadMate mMate;
    /**
     * volatile makes a write from pause or cancel on another thread visible to the copy loop in
     * startDownload.
     */
    private volatile boolean mPause=false;

    public DefaultDownloader(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 默认下载操作
     *
     * @param path             下载链接
     * @param filePath         保存到(文件路径):
     * @param downloadListener 监听器
     * @return 下载返回内容
     * @throws Exception 下载异常，携带错误信息
     */
    public long startDownload(String path, String filePath, int state, OnDownloadListener downloadListener) throws Exception {
        this.mUrlStr = path;
        this.mConfigUrlStr = path;
        this.mFileName = filePath;
        this.mState = state;
        this.mDownloadListener = downloadListener;
        // The config is <md5 of the URL as given>.conf in the file's directory. Its completeSize is
        // replaced with the bytes actually on disk, so the resume offset matches the .temp file.
        mMate = readDownloadMate();
        if (mMate != null) {
            mMate.setCompleteSize(getFileLenght());
            // Reports the resume point before any connection is made, for example 3000 of 10000,
            // using the end position saved last time.
            mDownloadListener.onDownloadUpdate(mMate.completeSize, mMate.endPos);
        }
        ALog.e(mMate);
        return handleConnect();
    }

    /**
     * 第一次下载要获取整个文件大小，根据路径读取非重定向链接
     *
     * @return 1下载完成，-2暂停，-1:表示下载前获取参数失败
     * @throws Exception
     */
    private long handleConnect() throws Exception {
        //打开请求连接
        URL url = new URL(mUrlStr);
        // Redirects are followed by hand so that mUrlStr holds the final URL used for the ranged
        // request. getConfigPath hashes mConfigUrlStr, the URL as given, so a config saved after a
        // redirect is found again by the next start.
        HttpURLConnection conn =
                (HttpURLConnection) url.openConnection();

        //关键：设置自动重定向为false
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        conn.setInstanceFollowRedirects(false);
        conn.connect();
        //判断请求是否是重定向(301：永久移动 302：临时移动)
        if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
            String nextUrl = conn.getHeaderField("Location");
            //跟随重定向地址继续请求
            mUrlStr = nextUrl;
            // Each hop opens a new connection to the Location target. The result of the final hop
            // is passed back up unchanged.
            long result = handleConnect();
            ALog.e("下载302跳转：" + nextUrl);
            return result;
        } else if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            //最终的URL
            ALog.e("下载最终链接：" + mUrlStr);
            // getContentLength returns an int, or -1 when the server sends no length. That value
            // becomes endPos.
            int fileSize = conn.getContentLength();
            System.out.println(conn.getResponseCode());
            System.out.println(fileSize);
            ALog.e("fileSize：" + fileSize);
            //记得断开链接
            conn.disconnect();
            if (mMate != null) {
                // A resumed config takes the current length as its range end.
                mMate.setEndPos(fileSize);
            }
            if (mMate == null) {
                // From the argument order used in saveDownloadMate, this means state 1,
                // completeSize 0, startPos 0 and endPos equal to fileSize. The timestamp is
                // replaced on saving, because saveDownloadMate keeps a stored time or uses the
                // current time.
                mMate = new DownloadMate(mFileName, 1, 0, 0, fileSize, new Date().getTime());
                saveDownloadMate(mState);
            } else if (mMate.getState() == 3) {
                if (new File(mFileName).exists()) {
                    return 1;
                }
                // The target is gone, so completeSize is kept from the .temp length and the range
                // starts again from there.
                mMate = new DownloadMate(mFileName, 1,mMate.completeSize, 0, fileSize, new Date().getTime());
                saveDownloadMate(mState);
                ALog.e("下载文件被删除，重新下载!");
            }
            // This point is reached for a new config, for a finished config whose file was
            // deleted, and for every other saved state, which means a resume.
            return startDownload();
        }
        // Any status other than 200, 301 or 302 (for example 404) returns -1, and
        // DefaultDownloadThread passes that through as a failure.
        return -1;
    }


    /**
     * 下载执行方法
     *
     * @return 下载返回内容
     * @throws Exception 下载异常，携带错误信息
     */
    private long startDownload() throws Exception {
        BufferedInputStream bis = null;
        File file = new File(mFileName);
        boolean exist = file.exists();
        // The return value is ignored, so the download always proceeds.
        mDownloadListener.onFileExist(exist);
            /*
             * mode有四个select,r,rw,rws,rwd其功能各不相同。
				1: r代表只读
				2: rw代表读写
				3: rwd读写相对于rw，rw不会同步更新文件的数据，rwd会同步更新文件的内容数据
				4: rws代表读写， 相对于rw，rw不会同步更新文件的数据，rws会同步更新文件的内容数据和文件的元数据(文件的权限，修改日期)
			 */
        RandomAccessFile threadfile = new RandomAccessFile(mFileName + ".temp", "rwd");
        try {
            URL myFileUrl  = new URL(mUrlStr);
            URLConnection conn = myFileUrl.openConnection();
            conn.setConnectTimeout(getDefaultConnectTimeout());
            conn.setReadTimeout(getDefaultReadTimeout());
            // With completeSize 3000 and endPos 10000, the header is "bytes=3000-10000". It goes
            // to mUrlStr, which is the last redirect target.
            conn.setRequestProperty("RANGE", "bytes=" + (mMate.startPos + mMate.completeSize) + "-" + mMate.endPos); //关键信息
            ALog.e("RANGE" + "bytes=" + (mMate.startPos + mMate.completeSize) + "-" + mMate.endPos); //关键信息
            bis = new BufferedInputStream(conn.getInputStream());
            byte[] buffer = new byte[4096];
            // Seeking to the same offset as the range start makes the received bytes land right
            // after those already on disk.
            threadfile.seek(mMate.startPos + mMate.completeSize); //关键信息

            int len;
            while ((len = bis.read(buffer)) != -1) {
                // The flag is checked after a chunk is read but before it is written. A paused run
                // therefore drops that chunk, and completeSize still equals the bytes in the temp
                // file.
                if (mPause) {
                    throw new Exception("暂停");
                }
                threadfile.write(buffer, 0, len);
                mMate.completeSize += len;
                mDownloadListener.onDownloadUpdate(mMate.completeSize, mMate.endPos);
                // When the count reaches endPos, the temp file is renamed at once, while the loop
                // keeps reading until the stream ends.
                if (mMate.completeSize == mMate.endPos) {
                    completeDownload(mMate.endPos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Progress is saved as state 0 for both a pause and an error, so the next start
            // resumes from the on-disk length.
            saveDownloadMate(0);
            if("暂停".equals(e.getMessage())){
                ALog.e("已暂停下载");
                return -2;
            }else{
                // The original message is appended, so for example a timeout shows up as "下载出错！:"
                // followed by its text.
                throw new Exception("下载出错！:" + e.getMessage());
            }
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                // A finished download keeps the state 3 that completeDownload saved.
                saveDownloadMate(mMate.completeSize == mMate.endPos ? 3 : 0);
                threadfile.close();
            } catch (IOException e) {
                e.printStackTrace();
                saveDownloadMate(0);
                throw new Exception("下载出错！:" + e.getMessage());
            }
        }
        // 1 is returned whenever the stream ends without an exception, even if completeSize stayed
        // below endPos.
        return 1;
    }

    private void completeDownload(long totalSize) {
        // The config is rewritten to describe a whole file: offset 0, with completeSize and endPos
        // both equal to totalSize.
        mMate.setStartPos(0);
        mMate.setCompleteSize(totalSize);
        mMate.setEndPos(totalSize);
        saveDownloadMate(3);
        File fileDownload = new File(mFileName + ".temp");
        // replace removes every ".temp" in the name, so for "/sdcard/a.apk" this renames
        // "/sdcard/a.apk.temp" to "/sdcard/a.apk". A name that itself contains ".temp" ends up
        // with a different target.
        fileDownload.renameTo(new File(mFileName.replace(".temp", "")));
    }

    /**
     * 暂停
     */
    public void pause() {
        mPause = true;
    }

    /**
     * 保存下载配置文件
     */
    public void saveDownloadMate(int state) {
        // The config path is built from mConfigUrlStr and mFileName, so startDownload must have
        // set both first.
        String filePath = getConfigPath();
        //暂停时候的区间数据
        DownloadMate tmpMate = readDownloadMate();
        long time;
        if (tmpMate != null) {
            time = tmpMate.getDlTime();
        } else {
            time = System.currentTimeMillis();
        }
        // The state argument replaces mMate's own state, and the sizes and offset are copied from
        // mMate.
        DownloadMate downloadMate = new DownloadMate(mFileName, state, mMate.completeSize, mMate.startPos, mMate.endPos, time);
        RandomAccessFile configFile = null;
        try {
            configFile = new RandomAccessFile(filePath, "rw");
            String json = new Gson().toJson(downloadMate);
            configFile.seek(0);
            // The JSON is written as GBK bytes from offset 0, and readDownloadMate decodes it the
            // same way.
            configFile.write(json.getBytes("GBK"));
            // Cuts off the rest of a longer config saved before.
            configFile.setLength(configFile.getFilePointer());
        } catch (Exception e) {
            // Write failures are only printed, and the download carries on without a saved config.
            e.printStackTrace();
        } finally {
            try {
                if (configFile != null) {
                    configFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String getConfigPath() {
        String tempName = CYMD5Utils.String2md5(mConfigUrlStr);
        String[] strs = mFileName.split("/");
        String file_path = "";
        if (strs.length > 0) {
            // Removing the last path segment leaves the directory, so "/sdcard/dl/a.apk" gives
            // "/sdcard/dl/<md5>.conf". A name without "/" gives an empty prefix.
            file_path = mFileName.replace(strs[strs.length - 1], "");
        }
        return file_path + tempName + ".conf";
    }

    private long getFileLenght() {
        long filesize = 0;
        try {
            File tempFile = new File(mFileName + ".temp");
            // File.length is 0 for a missing file. The finished file's length is used only when
            // the temp file is missing or empty, which makes a completed download report its full
            // size.
            filesize = tempFile.length();
            File file = new File(mFileName);
            if (filesize == 0) {
                filesize = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ALog.e("filesize    " + filesize);
        return filesize;
    }

    /**
     * * 读取下载mate
     *
     * @return
     */
    public DownloadMate readDownloadMate() {
        String filePath = getConfigPath();
        RandomAccessFile configFile = null;
        DownloadMate readDownloadMate = null;
        try {
            // The file is opened with "rw", so a missing config is created empty. Its JSON is then
            // "", for which Gson returns null, meaning there is no saved progress.
            configFile = new RandomAccessFile(filePath, "rw");
            String json = new String();
            String red = null;
            while ((red = configFile.readLine()) != null) {
                // readLine turns each byte into one char, so getBytes("ISO-8859-1") recovers the
                // raw bytes before they are decoded as GBK. Line breaks are dropped, which suits
                // the single-line JSON Gson writes.
                json += new String(red.getBytes("ISO-8859-1"), "GBK");
            }
            readDownloadMate = new Gson().fromJson(json, DownloadMate.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (configFile != null) {
                    configFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return readDownloadMate;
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
     * 取消下载
     */
    public void cancel() {
        // This sets the same flag as pause, so a running copy stops at its next chunk and returns
        // -2.
        mPause=true;
        ALog.e("该下载任务被取消！");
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

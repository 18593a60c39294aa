/*
 * Static helpers for the player: sharing and opening links, trimming and classifying download
 * URLs, formatting speeds, sizes and durations, reading external storage capacity, clearing caches
 * and building torrent play URLs. clearSdCache runs on an AsyncTask: it deletes half the P2P
 * directory's entries and all of the download directory, recreates both, then shows a toast and
 * calls the optional listener on the main thread. share reads the static shareUrl, so that field
 * must be assigned first.
 */
package com.cy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.tordarel.p2ptrans.P2PTrans;

import com.cy.core.Const;
import com.cy.localplayer.R;
import com.cy.utils.tools.DeviceUuidFactory;
import com.cy.utils.tools.ULog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComUtils {
    /**
     * Appended to the share text; if left unassigned, the text ends in "null".
     */
    public static String shareUrl;

    public static void share(Context activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT,activity.getString(R.string.share_title));
        intent.putExtra(Intent.EXTRA_TEXT, "安卓种子/磁力播放器：" + shareUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_sub_title)));
    }

    public static void openUrl(Context context,String url) {
        try {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse((url.contains("http")?"":"http://")+url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the last &-separated part when its key is exactly palyformat; e.g.
     * "p?a=1&palyformat=2" returns "p?a=1". With no &, or when that part has no value
     * ("palyformat=" splits into one piece), the URL is returned unchanged.
     */
    public static String getDownloadUrl(String url){
        String []params=url.split("&");
        if(params.length!=1){
            String []play=params[params.length-1].split("=");
            if(play.length!=1){
                if(play[0].equals("palyformat")){
                    url=url.replace("&"+params[params.length-1],"");
                }
            }
        }
        return url;
    }

    public static String getDownloadExt(String url){
        // Uses the text after the last dot; e.g. "v.mkv" gives "mkv", but "v.mkv?x=1" gives null
        // because the query stays attached. With no dot the result is null.
        String []parts=url.split("\\.");
        if(parts.length==1){
            return null;
        }else{
            return getExt(parts[parts.length-1]);
        }
    }

    private static String getExt(String ext){
        // Exact, case-sensitive match, so "MP4" maps to null; apk is accepted alongside the video
        // extensions.
        if(ext.equals("avi")||
                ext.equals("wmv")||
                ext.equals("mpeg")||
                ext.equals("mp4")||
                ext.equals("mov")||
                ext.equals("mkv")||
                ext.equals("flv")||
                ext.equals("f4v")||
                ext.equals("m4v")||
                ext.equals("rmvb")||
                ext.equals("rm")||
                ext.equals("3gp")||
                ext.equals("dat")||
                ext.equals("ts")||
                ext.equals("mts")||
                ext.equals("vob")||
                ext.equals("apk")){
            return ext;
        }else{
            return null;
        }
    }


    public static String getFormatedTrafficInf(float size)
    {
        String fileSizeString;
        // Input is KB per second; zero, negative values and values above 10*1024*1024 all show
        // 0KB/S.
        if (size <= 0 || size > 10*1024*1024){
            fileSizeString = "0KB/S";
        }else if (size < 1024){
            DecimalFormat df = new DecimalFormat("####.0");
            String xs=df.format(size);
            // "####.0" formats 0.5 as ".5", so a "0" is prepended below 1; e.g. 0.5 gives 0.5KB/S
            // and 2048 gives 2.0MB/S.
            fileSizeString=(size<1?"0":"")+xs+"KB/S";
        }
        else
        {
            DecimalFormat df = new DecimalFormat("####.0");
            String xs=df.format(size/1024);
            fileSizeString=(size/1024<1?"0":"")+xs+"MB/S";
        }
        return fileSizeString;
    }
    public static String getFromatedStroageSize(double size){
        String fileSizeString;

        // Input is bytes, shown in KB below 1024 KB, then MB, then GB with no larger unit; e.g.
        // 1536 gives 1.5KB and 3221225472 gives 3.0GB.
        if (size / 1024 < 1024.0) {
            DecimalFormat df = new DecimalFormat("####.0");
            String xs=df.format(size / 1024);
            fileSizeString=(size/1024<1?"0":"")+xs+"KB";
        }
        else if (size / 1024 / 1024 < 1024.0) {
            DecimalFormat df = new DecimalFormat("####.0");
            String xs=df.format(size/1024 / 1024);
            fileSizeString=(size /1024/1024<1?"0":"")+xs+"MB";
        }else{
            DecimalFormat df = new DecimalFormat("####.0");
            String xs=df.format(size / 1024 / 1024/1024);
            fileSizeString=(size /1024/1024/1024<1?"0":"")+xs+"GB";
        }
        return fileSizeString;
    }
    public static long getSDTotalSize()
    {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // getBlockSize and getBlockCount return int, but the long locals make this a long
        // multiplication, so large cards do not overflow.
        return blockSize * totalBlocks;
    }
    public static long getSDAvailableSize()
    {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    public static boolean isSameDay(long last, long now) {
        Date dateLast = new Date(last);
        Date dateNow = new Date(now);
        // Compares calendar dates in the default time zone; e.g. 23:59 and 00:01 the next day
        // count as different days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String dateStrLast = sdf.format(dateLast);
        String dateStrNow = sdf.format(dateNow);
        return dateStrLast.equals(dateStrNow) ? true : false;
    }

    public static void openKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public static void closeKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same call as openKeyboard: both toggle the keyboard, so the effect depends on whether it
        // is already showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String getAppUUID(Context con){
        DeviceUuidFactory uuidfactory=new DeviceUuidFactory(con);
       String temp=uuidfactory.getDeviceUuid().toString().replace("-","");
        ULog.e(temp);
        return temp;
    }

    public static String getSecondText(float millis){
        // Truncates to whole seconds and has no hour field; e.g. 3725000 ms gives 62:05 and 999 ms
        // gives 00:00.
        int totalSeconds=(int)(millis/1000);
        int minutes=totalSeconds/60;
        int seconds=totalSeconds%60;
        String minuteText=""+(minutes<10?("0"+minutes):minutes);
        String secondText=""+(seconds<10?("0"+seconds):seconds);
        return minuteText+":"+secondText;
    }

    public static void clearSdCache(final Context con) {
        clearSdCache(con, null);
    }
    public static void clearSdCache(final Context con,final OnClearListener onClearListener) {
        new AsyncTask<Void,Void,Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params) {
                // Set to false on any exception, but onPostExecute does not read it and shows the
                // same toast either way.
                boolean isClear=true;
                try{
                  // Half the P2P entries go first, then the whole download tree, and both
                  // directories are recreated afterwards.
                  deleteFileByPercent(new File(Const.getBaseP2PDir()),0.5f);
                  delete(new File(Const.getBaseDownloadDir()));
                  new File(Const.getBaseP2PDir()).mkdir();
                  new File(Const.getBaseDownloadDir()).mkdir();
                }catch(Exception e){
                    isClear=false;
                    e.printStackTrace();
                }
                return isClear;
            }
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Runs on the UI thread, so onFinish may update views directly.
                CustomToast.show(con, con.getResources().getString(R.string.alert_sd_size_msg4), Toast.LENGTH_SHORT);
                if(onClearListener!=null){
                    onClearListener.onFinish();
                }
            }
        }.execute();

    }
    /**
     * listFiles order is unspecified, so the entries removed are not chosen by age. For example, 7
     * entries give 3 deletions and 1 entry gives 1. An empty or missing directory deletes nothing.
     */
    private static void deleteFileByPercent(File file,float percent){
        File[] files=file.listFiles();
        if(files==null){
            return;
        }
        int num=(int)(files.length*percent);
        if(num==0&&files.length>0){
            num=1;
        }
        for(int i=0;i<num;i++){
            delete(files[i]);
        }
    }
    public static void delete(File file) {
        // Files are removed directly; a path that is neither a file nor a directory, such as a
        // missing one, is skipped.
        if (file.isFile()) {
            file.delete();
            ULog.e("正在删除："+file.getPath());
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                ULog.e("正在删除："+file.getPath());
                return;
            }

            // Children go first because File.delete cannot remove a non-empty directory; delete
            // results are not checked.
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
            ULog.e("正在删除："+file.getPath());
        }
    }
    /**
     * Only URLs containing "torrent" change. Those that also contain "http" go to
     * getTorrentPlayUrl; local torrent files go to getTorrentFilePlayUrl, with "&priv=1" added
     * when isPrivTorrent matches the tracker fragment. Anything else is returned unchanged.
     */
    public static String getPlayUrl(String url) {
        if (url.contains("torrent")) {
            int startIndex = Const.TORDAREL_P2P_TRACKER_SERVER.indexOf("//");
            int endIndex = Const.TORDAREL_P2P_TRACKER_SERVER.indexOf("|");
            // Takes the tracker constant from "//" up to, but not including, the first "|";
            // substring throws if either is missing.
            String reg = Const.TORDAREL_P2P_TRACKER_SERVER.substring(startIndex, endIndex);
            if (url.contains("http")) {
                url = P2PTrans.getTorrentPlayUrl(Const.TORDAREL_P2P_LOCAL_SEVER_PORT, url);
            } else {
                String suffix = "";
                if (P2PTrans.isPrivTorrent(new File(url), reg)) {
                    suffix = "&priv=1";
                }
                url=P2PTrans.getTorrentFilePlayUrl(Const.TORDAREL_P2P_LOCAL_SEVER_PORT, url)+suffix;
            }
        }
        return url;
    }

    /**
     * Called once on the main thread after clearSdCache finishes, whether or not deletion threw.
     */
    public interface OnClearListener{
        void onFinish();
    }
}

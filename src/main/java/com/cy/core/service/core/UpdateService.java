/*
 * Checks for and prepares an app update once, at creation. Over Wi-Fi it asks HttpHelper for the
 * latest RespVersion; when that version is newer than BuildConfig.VERSION_CODE, it either reuses
 * the package already at sTempFilePath or downloads it there. A RespVersion saved in preferences
 * under the class's simple name records which version the file holds, and
 * checkLocalFileExistsAndIsNeedUpdate compares it with the server's. Once the file is ready, an
 * ACTION_UPDATE broadcast carrying the saved record goes out one second later and the service
 * stops.
 */
package com.cy.core.service.core;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.addbean.autils.utils.ALog;
import com.cy.core.Const;
import com.cy.http.HttpHelper;
import com.cy.http.resp.RespVersion;
import com.cy.localplayer.BuildConfig;
import com.cy.utils.CustomToast;
import com.cy.utils.NetWorkHelper;
import com.cy.utils.core.exception.BaseException;
import com.cy.utils.core.http.OnHttpListener;
import com.cy.utils.core.http.download.DownloadTask;
import com.cy.utils.tools.PreferencesTools;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateService extends Service {
    public static final String ACTION_UPDATE = "com.hive.core.service.UpdateService.UPDATE";
    /**
     * Public and static so other code can read the record of the last ACTION_UPDATE broadcast;
     * onCreate resets it to null and the broadcast timer task sets it.
     */
    public static RespVersion sRespVersion;
    /**
     * Package file location from Const, set in onCreate; every download, existence check and
     * install uses it.
     */
    public static String sTempFilePath = "";
    /**
     * Download progress as a fraction from 0 to 1, updated by the download task.
     */
    private float mProcess;


    private final IBinder mBinder = new UpdateBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class UpdateBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public void onCreate() {
        sTempFilePath = getFilePath();
        sRespVersion = null;
        checkUpdate();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    private String getFilePath() {
        return Const.getBaseUpdateFilePath();
    }

    private void checkUpdate() {
        if (NetWorkHelper.isWifiDataEnable(getBaseContext())) {
            ALog.e("wifi可用!");
            HttpHelper.getVersionInf(getBaseContext(), new OnHttpListener<RespVersion>() {
                @Override
                public void onSuccess(boolean isCache, final RespVersion data) {
                    // VERSION_CODE is compared with the server's verCode parsed as a float. With
                    // 11 installed, "12" gives 11 < 12.0 and the update path runs, while "11"
                    // stops the service.
                    if (BuildConfig.VERSION_CODE < Float.parseFloat(data.getVerCode())) {
                        try {
                            // A local file counts only if the saved record has the same verCode
                            // and the file exists. In that case the record is re-saved and the
                            // broadcast is sent; otherwise, or if the check throws, the package is
                            // downloaded.
                            if (checkLocalFileExistsAndIsNeedUpdate(data)) {
                                PreferencesTools.saveObj(getBaseContext(), RespVersion.class.getSimpleName(), data, false);
                                notifyAvailable(sTempFilePath);
                            } else {
                                downloadFile(data);
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            downloadFile(data);
                        }
                    } else {
                        stopSelf();
                    }
                }

                @Override
                public boolean isLoadCache() {
                    return false;
                }

                @Override
                public boolean isSaveCache() {
                    return false;
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    ALog.e("检查版本更新失败；");
                    stopSelf();
                }
            });
        } else {
            ALog.e("wifi不可用!");
            stopSelf();
        }
    }

    private void notifyAvailable(String tempFilePath) {
        ALog.e("本地文件可用：" + tempFilePath);
        sendBroadcast();
    }

    /**
     * Waits 1000 ms on a Timer thread, then reads the record back from preferences, stores it in
     * sRespVersion and broadcasts it under the extra "data". Inside the task,
     * sendBroadcast(intent) resolves to the service's own Context method, not this one. Cancelling
     * the timer afterwards ends its thread.
     */
    private void sendBroadcast() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(ACTION_UPDATE);
                RespVersion data = PreferencesTools.getObj(getBaseContext(), RespVersion.class.getSimpleName(), RespVersion.class, false);
                sRespVersion = data;
                intent.putExtra("data", data);
                sendBroadcast(intent);
                stopSelf();
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * Opens the system package installer on the file at sTempFilePath through a file Uri;
     * FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task to start into.
     */
    private void installApp() {
        File file = new File(sTempFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    private void downloadFile(final RespVersion data) {
        // Removes any earlier file first so that a partial or outdated package is not kept;
        // File.delete just returns false when nothing is there.
        try {
            File f = new File(sTempFilePath);
            f.delete();
        } catch (Exception error) {
            error.printStackTrace();
        }
        CustomToast.show(UpdateService.this, "检测到升级文件，正在后台下载…", Toast.LENGTH_LONG);
        DownloadTask mDownloadTask = new DownloadTask(getBaseContext(), data.getApkurl(), sTempFilePath) {
            @Override
            public void onDownloadUpdate(long offSet, long len) {
                super.onDownloadUpdate(offSet, len);
                // Fraction done: 5,242,880 of 10,485,760 bytes, for example, gives 0.5.
                mProcess = (float) offSet / len;
                Log.v("Update", "正在下载：" + mProcess);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // On success the record is saved before the check, so the verCodes match and the
                // check reduces to whether the file exists. If it does not, downloadFile runs
                // again, deleting and fetching anew. A failed download stops the service.
                if (result) {
                    File file = new File(sTempFilePath);
                    ALog.e("下载成功,校验通过！");
                    PreferencesTools.saveObj(getBaseContext(), RespVersion.class.getSimpleName(), data, false);
                    if (checkLocalFileExistsAndIsNeedUpdate(data)) {
                        notifyAvailable(sTempFilePath);
                    } else {
                        ALog.e("下载失败:开始重试！");
                        downloadFile(data);
                    }
                } else {
                    stopSelf();
                }
            }
        };
        mDownloadTask.execute();
    }

    private boolean checkLocalFileExistsAndIsNeedUpdate(RespVersion data) {
        boolean isUpdate = false;
        // TextUtils.equals compares the version strings exactly, so "12" and "12.0" count as
        // different versions and force a new download.
        RespVersion lastRespVersionInf = PreferencesTools.getObj(getBaseContext(), RespVersion.class.getSimpleName(), RespVersion.class, false);
        if (lastRespVersionInf != null && TextUtils.equals(lastRespVersionInf.getVerCode(), data.getVerCode())) {
            File mfile = new File(sTempFilePath);
            if (mfile != null && mfile.exists()) {
                ALog.e("本地文件可用");
                isUpdate = true;
            }
        }
        return isUpdate;
    }


    /**
     * Starts the service only if isServiceRunning does not find it; every exception is printed and
     * swallowed.
     */
    public static void startService(Context context) {
        try {
            String serviceName = UpdateService.class.getName();
            boolean isServiceRunning = isServiceRunning(context, serviceName);
            if (!isServiceRunning) {
                Intent i = new Intent(context, UpdateService.class);
                context.startService(i);
            } else {
                ALog.e("服务已在运行！");
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static void stopService(Context context) {
        try {
            Intent serviceIntent = new Intent(context, UpdateService.class);
            context.stopService(serviceIntent);
            ALog.e("停止服务成功！");
        } catch (Exception error) {
            error.printStackTrace();
            ALog.e("停止服务失败！");
        }
    }

    /**
     * Same lookup as in MainService: only the at most 30 running services reported by
     * ActivityManager are searched by class name.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;

                break;
            }
        }
        return isRunning;
    }

}

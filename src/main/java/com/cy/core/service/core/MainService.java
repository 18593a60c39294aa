/*
 * Android service that, when created, starts the local HTTP server with LocalHttpHandler and a
 * background thread that posts CHECK_AVAILADBLE_MSG to UiHandler every ten seconds. The handler
 * measures free external storage and broadcasts BROADCAST_TYPE_WRANING_SIZE when it is under 200
 * MB. onDestroy interrupts the thread to end the loop, and onStartCommand returns START_STICKY.
 * Static helpers start the service only when isServiceRunning does not find it, or stop it.
 */
package com.cy.core.service.core;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;

import com.cy.core.service.http.ServerCoreThread;
import com.cy.utils.tools.ULog;

import java.util.List;

public class MainService extends Service {
    public static final String BROADCAST_TYPE_WRANING_SIZE = "com.cy.localplayer.WRANING_STROAGE";
    private static final int CHECK_AVAILADBLE_MSG = 0x02;


    private final IBinder mBinder = new MainBinder();
    private Thread minThread;

    private void sendBroadcast(String type) {
        Intent intent = new Intent();
        intent.setAction(type);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class MainBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }


    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread
     * constructing the service, and the storage check runs there rather than on minThread.
     */
    public Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_AVAILADBLE_MSG:
                    if (getAvliableSizeByMB() < 200) {
                        sendBroadcast(BROADCAST_TYPE_WRANING_SIZE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        startHttpServer(LocalHttpHandler.class);
        startMainLoop();
    }

    @Override
    public void onDestroy() {
        minThread.interrupt();
        super.onDestroy();
    }

    private void startMainLoop() {
        // Sleeps before each message, so the first check comes ten seconds after onCreate. An
        // interrupt during sleep returns from run; one arriving between sleeps leaves the flag
        // set, so the next sleep throws at once.
        minThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        Thread.sleep(10000);
                        UiHandler.sendEmptyMessage(CHECK_AVAILADBLE_MSG);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        minThread.start();
    }

    /**
     * Free bytes are block size times available blocks, computed in long, then divided by 1024
     * twice. For example, 4096 * 51200 = 209,715,200 bytes gives 200 MB, which is not under 200,
     * so no warning is sent.
     */
    private long getAvliableSizeByMB() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return blockSize * availCount / 1024 / 1024;
    }

    private void startHttpServer(Class handleClazz) {
        ServerCoreThread.startListen(getApplicationContext(), handleClazz);
    }


    /**
     * Exceptions from the lookup or the start are printed and swallowed, so callers get no failure
     * signal.
     */
    public static void startService(Context context) {
        try {
            String serviceName = MainService.class.getName();
            boolean isServiceRunning = isServiceRunning(context, serviceName);
            if (!isServiceRunning) {
                Intent i = new Intent(context, MainService.class);
                context.startService(i);
            } else {
                ULog.e("服务已在运行！");
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static void stopService(Context context) {
        try {
            Intent serviceIntent = new Intent(context, MainService.class);
            context.stopService(serviceIntent);
            ULog.e("停止服务成功！");
        } catch (Exception error) {
            error.printStackTrace();
            ULog.e("停止服务失败！");
        }
    }

    /**
     * Asks ActivityManager for at most 30 running services and compares each one's class name with
     * className; an empty list, or a service not among those returned, gives false.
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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

}

package com.cy.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures what the app receives each second and sends it to a handler as
 * Message(what = 1, obj = "12KB/s").
 */
public class TrafficInfo {
    private final int mUid;
    private final Handler mHandler;
    private Timer mTimer;
    private long mLastRxBytes;

    private TrafficInfo(Context context, Handler handler) {
        mUid = context.getApplicationInfo().uid;
        mHandler = handler;
    }

    public static TrafficInfo getInstant(Context context, Handler handler) {
        return new TrafficInfo(context, handler);
    }

    public void startCalculateNetSpeed() {
        mLastRxBytes = TrafficStats.getUidRxBytes(mUid);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long rxBytes = TrafficStats.getUidRxBytes(mUid);
                long speed = Math.max(0, rxBytes - mLastRxBytes) / 1024;
                mLastRxBytes = rxBytes;
                mHandler.obtainMessage(1, speed + "KB/s").sendToTarget();
            }
        }, 1000, 1000);
    }

    /**
     * Stops measuring. Each caller has its own instance, so isSingle changes nothing.
     */
    public void shutdown(boolean isSingle) {
        if (mTimer != null)
            mTimer.cancel();
    }
}

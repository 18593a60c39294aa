/*
 * Replacement for the outside "autils" library's ALog, which no registry serves: logs through
 * android.util.Log.
 */
package com.addbean.autils.utils;

import android.util.Log;

public class ALog {
    private static final String TAG = "ALog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

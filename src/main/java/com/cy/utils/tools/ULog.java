/*
 * Writes error-level logs under one tag, and only while the debug flag is on.
 */
package com.cy.utils.tools;

import android.util.Log;

import com.cy.utils.core.DebugConfig;

public class ULog {
    private static final String TAG = "ULog";

    public static void e(Object msg) {
        if (DebugConfig._debug_enable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

/*
 * Two entry points for a player loading dialog; both return at once, and mAlertDialog is never
 * assigned.
 */
package com.cy.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {
    private static AlertDialog mAlertDialog;
    public static void showLoadingPlayerDialog(Context context){
    }

    public static void cancelLoadingPlayerDialog(Context context){
    }
}

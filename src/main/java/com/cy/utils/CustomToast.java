/*
 * Shows a plain Toast at once; duration takes Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.cy.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}

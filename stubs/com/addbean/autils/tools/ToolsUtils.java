/*
 * Replacement for the outside "autils" library's tools.ToolsUtils, which no registry serves:
 * converts dp to pixels from the display density.
 */
package com.addbean.autils.tools;

import android.content.Context;

public class ToolsUtils {

    public static int dpConvertToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

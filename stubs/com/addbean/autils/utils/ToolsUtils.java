/*
 * Replacement for the outside "autils" library's utils.ToolsUtils, which no registry serves: the
 * same dp to pixel helper as tools.ToolsUtils, under the other package the code imports.
 */
package com.addbean.autils.utils;

import android.content.Context;

public class ToolsUtils {

    public static int dpConvertToPx(Context context, int dp) {
        return com.addbean.autils.tools.ToolsUtils.dpConvertToPx(context, dp);
    }
}

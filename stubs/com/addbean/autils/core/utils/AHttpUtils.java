/*
 * Replacement for the outside "autils" library's AHttpUtils, which no registry serves: keeps
 * strings by key in the app's preferences, so they last across runs.
 */
package com.addbean.autils.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AHttpUtils {
    private final SharedPreferences mPreferences;

    public AHttpUtils(Context context) {
        mPreferences = context.getSharedPreferences("autils_http_cache", Context.MODE_PRIVATE);
    }

    public void save(String data, String key) {
        mPreferences.edit().putString(key, data).apply();
    }

    public String get(String key) {
        return mPreferences.getString(key, null);
    }
}

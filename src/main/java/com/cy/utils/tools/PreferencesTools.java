/*
 * Each save serializes the object through a fresh Gson into one string value under the key; each
 * read fetches that string and parses it back.
 */
package com.cy.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Keeps objects as Gson JSON in SharedPreferences. The last argument picks the file: true the
 * app's default preferences, false this class's own file.
 */
public class PreferencesTools {
    private static final String FILE_NAME = "PreferencesTools";

    public static void saveObj(Context context, String key, Object obj, boolean isDefault) {
        getPreferences(context, isDefault).edit().putString(key, new Gson().toJson(obj)).apply();
    }

    /**
     * Returns null for a key never saved.
     */
    public static <T> T getObj(Context context, String key, Class<T> clazz, boolean isDefault) {
        // getString yields null for a missing key, and Gson returns null when parsing null.
        return new Gson().fromJson(getPreferences(context, isDefault).getString(key, null), clazz);
    }

    /**
     * Stored as JSON like any other object; read it back with getHashMap, which restores the key
     * and value classes.
     */
    public static void saveHashmap(Context context, String key, HashMap map, boolean isDefault) {
        saveObj(context, key, map, isDefault);
    }

    public static <K, V> HashMap<K, V> getHashMap(Context context, String key, Class<K> keyClass, Class<V> valueClass, boolean isDefault) {
        String json = getPreferences(context, isDefault).getString(key, null);
        // TypeToken builds the HashMap<K, V> type at run time. The erased HashMap.class alone
        // would leave Gson to choose default key and value types.
        return new Gson().fromJson(json, TypeToken.getParameterized(HashMap.class, keyClass, valueClass).getType());
    }

    private static SharedPreferences getPreferences(Context context, boolean isDefault) {
        return isDefault ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

/*
 * Static wrappers that read and write boolean and int values in the default SharedPreferences of
 * the given context. Each call looks the preferences up anew, so the class holds no state.
 */
package com.dalnoria.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's own flags and counters, all in its one default preferences file.
 */
public class MxxPreferenceUtil {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // commit writes the change out before returning.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        // A missing key gives defaultValue. A key stored under another type makes getInt throw
        // ClassCastException.
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }
}

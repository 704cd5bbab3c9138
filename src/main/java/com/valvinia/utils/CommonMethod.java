/*
 * Every helper opens the same private preference file through getPrefs, so a value written under a
 * key is read back under that key; the getters return the given default when the key is absent.
 */
package com.valvinia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's default preference file (Prefsutil.DEFAULT_PREFS).
 */
public class CommonMethod {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Prefsutil.DEFAULT_PREFS, Context.MODE_PRIVATE);
    }

    public static void setPrefrenceBool(Context context, String key, boolean value) {
        // apply writes to disk in the background, and the new value is visible to reads in this
        // process at once.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getPrefsDataInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static String getPrefsData(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }
}

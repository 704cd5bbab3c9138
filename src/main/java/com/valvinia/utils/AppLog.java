/*
 * Each method writes msg at its own level (info, debug, error) under the one tag; String.valueOf
 * turns a null msg into the text "null".
 */
package com.valvinia.utils;

import android.util.Log;

/**
 * App-wide log lines under one tag.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

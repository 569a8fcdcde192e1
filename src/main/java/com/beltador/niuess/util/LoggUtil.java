/*
 * Sends error and info text to Logcat under a fixed tag.
 */
package com.beltador.niuess.util;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LoggUtil {

    private static final String TAG = "niuess";

    public static void e(String message) {
        // valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}

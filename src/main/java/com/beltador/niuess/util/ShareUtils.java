/*
 * Static shortcuts over SharedPreferences, reached through the application instance so most calls
 * need no Context. Most methods use the single file named by NAME; the three-argument getString
 * and putString address any named file. Writes through apply() update memory at once and reach
 * disk in the background. The named-file putString uses commit() instead, which writes
 * synchronously and discards its success result.
 */
package com.beltador.niuess.util;

import android.content.Context;

import com.beltador.niuess.base.BaseApplication;

public class ShareUtils {

    /**
     * File name shared by every default-file read, write and delete in this class.
     */
    public static final String NAME = "shareConfigtrue";

    public static void putString(String key, String value) {
        BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
            .putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
            .putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
            .putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(key, value).apply();
    }

    public static String getString(String key, String defalut) {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE)
            .getString(key, defalut);
    }

    /**
     * The stored primitive is autoboxed into the returned Long.
     */
    public static Long getLong(String key, long defalut) {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE)
            .getLong(key, defalut);
    }

    public static int getInt(String key, int defalut) {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE)
            .getInt(key, defalut);
    }

    /**
     * The default is unboxed, so passing null throws NullPointerException.
     */
    public static boolean getBoolean(String key, Boolean defalut) {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE)
            .getBoolean(key, defalut);
    }

    /**
     * Removes a single key from the default file, using the caller's Context rather than the
     * application instance.
     */
    public static void deleShare(Context context, String str) {

        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(str).apply();

    }

    /**
     * Clears every key in the default file, including keys not written through this class.
     */
    public static void deleAll(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getString(String fileName, String key, String defalut) {
        return BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(key, defalut);
    }

    public static void putString(String fileName, String key, String value) {
        BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

}

/*
 * Reads and writes single typed values in the app's default shared preferences. Each call looks up
 * the preferences for the given context, and each write commits one key at once.
 */
package com.lantarix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default SharedPreferences.
 */
public class AppPreference {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static long getLong(String key, Context context) {
        // A key that was never written reads as 0. Reading a key that was stored with another type
        // throws ClassCastException.
        return preferences(context).getLong(key, 0);
    }

    public static void putLong(String key, long value, Context context) {
        // commit writes to disk before it returns, so a read straight after sees the new value.
        // Its boolean result is dropped.
        preferences(context).edit().putLong(key, value).commit();
    }

    public static int getInt(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static String getString(String key, Context context) {
        // A missing key reads as null, so callers such as serverUri must treat null as unset.
        return preferences(context).getString(key, null);
    }

    public static void putString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).commit();
    }
}

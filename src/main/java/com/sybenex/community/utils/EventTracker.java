/*
 * These methods are thin wrappers over private SharedPreferences files: group names the file and
 * key names the entry. Reads default to false, or null for strings. Writes use apply(), so they
 * show at once to later reads while the file is written in the background.
 */
package com.sybenex.community.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file per group (e.g. "NC Community").
 */
public class EventTracker {
    private static SharedPreferences prefs(Context context, String group) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String group, String key) {
        return getBooleanOrDefault(context, group, key, false);
    }

    public static boolean getBoolean(Context context, String group, String key, boolean def) {
        return getBooleanOrDefault(context, group, key, def);
    }

    public static boolean getBooleanOrDefault(Context context, String group, String key, boolean def) {
        // If the key holds a value of another type, getBoolean throws ClassCastException.
        return prefs(context, group).getBoolean(key, def);
    }

    public static String getString(Context context, String group, String key) {
        // Returns null when the key was never written.
        return prefs(context, group).getString(key, null);
    }

    public static void putBoolean(Context context, String group, String key, boolean value) {
        // apply() returns no result, so a failed disk write is not reported to the caller.
        prefs(context, group).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String group, String key, String value) {
        prefs(context, group).edit().putString(key, value).apply();
    }

    /** Records a state change, such as "login_status", as a stored flag. */
    public static void logEvent(Context context, String group, String key, boolean value) {
        // Overwrites any earlier value of the key, and nothing else is recorded.
        putBoolean(context, group, key, value);
    }
}

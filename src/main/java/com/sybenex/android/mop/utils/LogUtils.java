/*
 * Wraps android.util.Log. d, n and both forms of w write only while NcEnvironment reports logging
 * enabled, while e and force always write, force at info level.
 */
package com.sybenex.android.mop.utils;

import android.util.Log;

import com.sybenex.android.mop.NcEnvironment;

/**
 * The SDK's log: d, n and w only while NcEnvironment's log is on; e and force always. A message
 * with arguments is a String.format pattern.
 */
public class LogUtils {

    /**
     * Without arguments the text is used as is, so a message such as "50%" is logged unchanged;
     * with arguments it is a String.format pattern, e.g. ("%s[%s]", "init", "x") gives "init[x]".
     */
    private static String text(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void d(String tag, String format, Object... args) {
        if (NcEnvironment.get().isEnableLog()) {
            Log.d(tag, text(format, args));
        }
    }

    public static void n(String tag, String format, Object... args) {
        d(tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        if (NcEnvironment.get().isEnableLog()) {
            Log.w(tag, text(format, args));
        }
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (NcEnvironment.get().isEnableLog()) {
            Log.w(tag, message, throwable);
        }
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, text(format, args));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void force(String tag, String format, Object... args) {
        Log.i(tag, text(format, args));
    }
}

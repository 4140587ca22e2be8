package com.sybenex.sdk.community.utils;

import android.util.Log;

/**
 * The community SDK's log. Debug and info lines are written only while enabled; warnings, errors
 * and the "f" (always) lines are written always. x lines are never written (they may carry ids).
 */
public class CLog {
    private static boolean enabled;
    private static String tag = "CommunitySDK";

    public static void initialize(boolean enable, String defaultTag) {
        enabled = enable;
        if (defaultTag != null) tag = defaultTag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void i(String tag, String format, Object... args) {
        if (enabled) Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void w(String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void f(String message) {
        Log.i(tag, message);
    }

    public static void x(String message) {
    }
}

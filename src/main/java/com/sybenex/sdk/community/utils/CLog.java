package com.sybenex.sdk.community.utils;

import android.util.Log;

/**
 * The SDK's log: off until initialize(true, tag). i(tag, format, args) formats its message.
 */
public class CLog {
    private static boolean enabled;
    private static String tag = "CommunitySDK";

    public static void initialize(boolean enable, String defaultTag) {
        enabled = enable;
        tag = defaultTag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void f(String msg) { write(Log.INFO, tag, msg, null); }
    public static void w(String t, String msg) { write(Log.WARN, t, msg, null); }
    public static void e(String t, String msg, Throwable e) { write(Log.ERROR, t, msg, e); }

    public static void i(String t, String format, Object... args) {
        write(Log.INFO, t, args.length == 0 ? format : String.format(format, args), null);
    }

    private static void write(int level, String t, String msg, Throwable e) {
        if (enabled) {
            Log.println(level, t, e == null ? msg : msg + "\n" + Log.getStackTraceString(e));
        }
    }
}

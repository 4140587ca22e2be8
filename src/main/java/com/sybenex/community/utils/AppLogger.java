package com.sybenex.community.utils;

import tools.logging.debug.core.DebugLogger;

/** The app's log lines, through the debug logger. */
public class AppLogger {
    public static void d(String tag, String message) {
        DebugLogger.d(tag, message);
    }

    public static void i(String tag, String message) {
        DebugLogger.i(tag, message);
    }

    public static void log(String message) {
        DebugLogger.d("App", message);
    }
}

/*
 * Forwards a tag and message unchanged to DebugLogger.log.
 */
package com.sybenex.android.log;

import tools.logging.debug.core.DebugLogger;

public class LogUtils {
    public static void log(String tag, String message) {
        DebugLogger.log(tag, message);
    }
}

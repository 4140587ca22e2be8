/*
 * Forwards a tag and message unchanged to DebugLogger.d.
 */
package com.sybenex.android.log;

import tools.logging.debug.core.DebugLogger;

public class Logger {
    public static void write(String tag, String message) {
        DebugLogger.d(tag, message);
    }
}

/*
 * Sends each message to DebugLogger at debug level under the tag "Login".
 */
package com.sybenex.community.logging.debug;

import tools.logging.debug.core.DebugLogger;

/** Traces the sign-in steps. */
public class LoginLogger {
    public static void write(String message) {
        DebugLogger.d("Login", message);
    }
}

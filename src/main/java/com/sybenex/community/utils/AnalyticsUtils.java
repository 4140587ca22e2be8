/*
 * Every screen and event call ends in one debug log line under the tag "Analytics". The varargs
 * forms join their parts with "/" first, so trackScreen(activity, "board", "list") logs "screen
 * board/list".
 */
package com.sybenex.community.utils;

import android.app.Activity;
import android.content.Context;

import tools.logging.debug.core.DebugLogger;

/** Analytics events; no analytics service is in the app, so they go to the log. */
public class AnalyticsUtils {
    public static void sendEvent(Context context, String event) {
        DebugLogger.i("Analytics", event);
    }

    public static void sendScreen(Activity activity, String screen) {
        DebugLogger.i("Analytics", "screen " + screen);
    }

    public static void logScreen(Activity activity, String screen) {
        // Gives the same result as calling sendScreen directly.
        sendScreen(activity, screen);
    }

    public static void trackScreen(Activity activity, String... screen) {
        sendScreen(activity, String.join("/", screen));
    }

    public static void trackEvent(Context context, String... event) {
        // With a single part, it is logged unchanged.
        sendEvent(context, String.join("/", event));
    }
}

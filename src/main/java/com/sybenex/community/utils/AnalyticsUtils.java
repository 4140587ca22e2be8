package com.sybenex.community.utils;

import android.content.Context;

import tools.logging.debug.core.DebugLogger;

/** Analytics events; no analytics service is in the app, so they go to the log. */
public class AnalyticsUtils {
    public static void sendEvent(Context context, String event) {
        DebugLogger.i("Analytics", event);
    }
}

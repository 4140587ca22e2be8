package com.sybenex.crashreport;

import android.content.Context;

/**
 * The crash reporter's entry point: it holds the application context that the collectors store
 * their data under. The app hands it in once at start.
 */
public final class NCCrashReporter {
    private static Context applicationContext;

    private NCCrashReporter() {
    }

    public static void Initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context GetApplicationContext() {
        return applicationContext;
    }
}

package com.sybenex.crashreport;

import android.util.Log;

/**
 * The crash reporter's own log: verbose and error lines under one tag.
 */
public final class NCCRLogManager {
    private static final String TAG = "NCCR";

    private NCCRLogManager() {
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

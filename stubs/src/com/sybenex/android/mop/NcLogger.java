package com.sybenex.android.mop;

import android.util.Log;

/** Stand-in for the platform's analytics logger (the service is not rebuilt): to the log. */
public class NcLogger {
    public static void setUserGroup(String userGroup, NcCallback callback) {
        Log.i("NcLogger", "user group " + userGroup);
        if (callback != null) {
            callback.onCompleted(new NcResult(null, null));
        }
    }
}

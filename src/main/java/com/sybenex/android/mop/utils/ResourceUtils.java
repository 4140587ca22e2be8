package com.sybenex.android.mop.utils;

import android.content.Context;

/**
 * Values the app gives the SDK as resources, looked up by name.
 */
public class ResourceUtils {

    /** The push sender id: the app's string "mop_gcm_sender_id" (null when it has none). */
    public static String getGcmSenderId(Context context) {
        int id = context.getResources().getIdentifier("mop_gcm_sender_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}

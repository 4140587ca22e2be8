package com.sybenex.android.mop;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the advertising-id lookup (the ad service is not rebuilt): no id is available.
 */
public class NcUtil {
    public static void getAdvertisingId(Context context, NcCallback callback) {
        try {
            callback.onCompleted(new NcResult(null, new JSONObject().put("error", "advertising id is not available")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

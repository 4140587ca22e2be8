package com.sybenex.android.mop;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the advertising-id lookup (the ad service is not rebuilt): the lookup answers, with no
 * id (an empty "adid").
 */
public class NcUtil {
    public static void getAdvertisingIdInternal(Context context, NcCallback callback) {
        getAdvertisingId(context, callback);
    }

    public static void getAdvertisingId(Context context, NcCallback callback) {
        try {
            callback.onCompleted(new NcResult(new JSONObject().put("adid", ""), null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.sybenex.android.mop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform's second-factor device list (the service is not rebuilt): the user has
 * no registered devices.
 */
public class NcSecondaryAuth {
    public static void getDevices(NcCallback callback) {
        try {
            callback.onCompleted(new NcResult(new JSONObject().put("devices", new JSONArray()), null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

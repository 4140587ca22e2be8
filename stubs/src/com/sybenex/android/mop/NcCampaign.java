package com.sybenex.android.mop;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform's campaign popups (the campaign service is not rebuilt): no campaign
 * runs, so none is shown and the callback gets no campaign data.
 */
public class NcCampaign {
    public static void closeCampaign() {
    }

    public static void showWebTypeCampaignOrGetNativeTypeCampaignData(Activity activity, String scene, NcCallback callback) {
        try {
            callback.onCompleted(new NcResult(new JSONObject().put("scene", scene).put("campaigns", 0), null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

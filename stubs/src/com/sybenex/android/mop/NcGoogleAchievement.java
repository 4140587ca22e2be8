package com.sybenex.android.mop;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Games achievements (not available here): showing them fails.
 */
public class NcGoogleAchievement {
    public static void showAchievements(Activity activity, NcCallback callback) {
        try {
            callback.onCompleted(new NcResult(null, new JSONObject().put("error", "Google Play Games is not available")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

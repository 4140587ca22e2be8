package com.sybenex.android.mop;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Games sign-in (not available here): the player is never signed in and
 * signing in fails.
 */
public class NcGoogleAuth {
    public static void getGooglePlayGameLoginState(Activity activity, NcCallback callback) {
        try {
            callback.onCompleted(new NcResult(new JSONObject().put("result", 0), null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void loginGooglePlayGame(Activity activity, NcCallback callback) {
        try {
            callback.onCompleted(new NcResult(null, new JSONObject().put("error", "Google Play Games is not available")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.sybenex.community.api.callback;

import android.app.Activity;
import android.widget.Toast;

import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.LimeError;
import com.sybenex.sdk.mtalk.lime.LimeResponse;

/**
 * A chat server answer for a screen: dropped once the screen is gone; an error is shown as a
 * toast before the handler gets the answer.
 */
public class ActivityResponseCallback implements LimeApi.Callback {
    private final Activity activity;
    private final LimeApi.Callback handler;

    public ActivityResponseCallback(Activity activity, LimeApi.Callback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onResponse(LimeResponse response, LimeError error) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (error != null) {
            Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show();
        }
        handler.onResponse(response, error);
    }
}

package com.sybenex.community.network.callback;

import android.app.Activity;

/** Hands a chat SDK answer (result, or error) to its handler while the activity is still open. */
public class ActivityResponseCallback<T> {
    public interface Handler<T> {
        void onResponse(T result, Exception error);
    }

    private final Activity activity;
    private final Handler<T> handler;

    public ActivityResponseCallback(Activity activity, Handler<T> handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onResponse(T result, Exception error) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            handler.onResponse(result, error);
        }
    }
}

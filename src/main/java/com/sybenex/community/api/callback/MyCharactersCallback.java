package com.sybenex.community.api.callback;

import android.app.Activity;

import com.sybenex.sdk.mtalk.lime.LimeApi;

/** The chat server's answer to the user's characters, for the screen that asked. */
public class MyCharactersCallback extends ActivityResponseCallback {
    public MyCharactersCallback(Activity activity, LimeApi.Callback handler) {
        super(activity, handler);
    }
}

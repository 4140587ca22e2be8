package com.sybenex.community.api.callback;

import android.app.Activity;

import com.sybenex.sdk.mtalk.lime.LimeApi;

/** The chat server's answer to creating a group, for the screen that asked. */
public class CreateGroupCallback extends ActivityResponseCallback {
    public CreateGroupCallback(Activity activity, LimeApi.Callback handler) {
        super(activity, handler);
    }
}

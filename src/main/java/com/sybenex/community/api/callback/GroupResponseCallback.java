package com.sybenex.community.api.callback;

import android.app.Activity;

import com.sybenex.sdk.mtalk.lime.LimeApi;

/** The chat server's answer about a group, for the screen that asked. */
public class GroupResponseCallback extends ActivityResponseCallback {
    public GroupResponseCallback(Activity activity, LimeApi.Callback handler) {
        super(activity, handler);
    }
}

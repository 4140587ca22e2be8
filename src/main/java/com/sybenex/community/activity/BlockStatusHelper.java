package com.sybenex.community.activity;

import android.app.Activity;

import com.sybenex.community.api.callback.ActivityResponseCallback;
import com.sybenex.sdk.mtalk.lime.LimeApi;

/**
 * Blocks or unblocks a member: within a group ("GROUP", by member ids) or for the whole game
 * ("GAME", by game user ids). blocked is the state now, so the opposite is asked for.
 */
public class BlockStatusHelper {
    public static void changeBlockStatus(Activity activity, String type, boolean blocked, String groupUserId,
                                         String targetGroupUserId, String gameUserId, String targetGameUserId,
                                         LimeApi.Callback callback) {
        LimeApi.changeBlockStatus(type, !blocked, groupUserId, targetGroupUserId, gameUserId, targetGameUserId,
                new ActivityResponseCallback(activity, callback));
    }
}

package com.sybenex.community.api.callback;

import android.app.Activity;

import com.sybenex.community.LimeGroupManager;
import com.sybenex.community.data.lime.LimeGroup;

/**
 * The chat server's answer to creating a group, for the screen that asked: the group made is kept
 * (LimeGroupManager) and handed to the listener; an error hands it null.
 */
public class GroupCreatedCallback<T extends LimeGroup> extends ActivityResponseCallback {
    public interface Listener<T> {
        void onGroupCreated(T group);
    }

    @SuppressWarnings("unchecked")
    public GroupCreatedCallback(Activity activity, Listener<T> listener) {
        super(activity, (response, error) -> {
            LimeGroup group = error != null ? null : LimeGroupManager.groupOf(response);
            if (group != null) {
                LimeGroupManager.putGroup(group);
            }
            listener.onGroupCreated((T) group);
        });
    }
}

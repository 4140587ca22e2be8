package com.sybenex.sdk.community.ui.iu.uri;

import android.app.Activity;

import com.sybenex.sdk.community.ui.board.ui.BCommunityView;

/**
 * Runs an nc2:// URI: it opens the community screen at it, or, without an activity, moves the open
 * community screen there.
 */
public class IUri {
    public static void execute(String uri) {
        execute(null, uri);
    }

    public static void execute(Activity activity, String uri) {
        if (activity != null) {
            BCommunityView.open(activity, uri, null);
        } else if (BCommunityView.isRunning()) {
            BCommunityView.get().load(uri);
        }
    }
}

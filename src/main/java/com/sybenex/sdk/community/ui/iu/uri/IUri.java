package com.sybenex.sdk.community.ui.iu.uri;

import android.app.Activity;

import com.sybenex.board.ui.BoardCommunityView;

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
            BoardCommunityView.open(activity, uri, null);
        } else if (BoardCommunityView.isRunning()) {
            BoardCommunityView.get().load(uri);
        }
    }
}

package com.sybenex.nc2sdk;

import android.app.Activity;

import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.sdk.community.ui.board.ui.BCommunityView;

/**
 * The board SDK's UI entry: the community screen.
 */
public class Nc2SdkUI {
    public static void open(Activity activity, String url, Nc2Callback<Integer> callback) {
        BCommunityView.open(activity, url, callback);
    }

    public static BCommunityView getBCommunityView() {
        return BCommunityView.get();
    }
}

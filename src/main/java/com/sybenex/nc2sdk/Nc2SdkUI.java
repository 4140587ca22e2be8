package com.sybenex.nc2sdk;

import android.app.Activity;

import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.board.ui.BoardCommunityView;

/**
 * The board SDK's UI entry: the community screen.
 */
public class Nc2SdkUI {
    public static void open(Activity activity, String url, Nc2Callback<Integer> callback) {
        BoardCommunityView.open(activity, url, callback);
    }

    public static BoardCommunityView getBCommunityView() {
        return BoardCommunityView.get();
    }
}

package com.sybenex.sdk.community.ui.live.utils;

import android.text.TextUtils;

import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community.live.CommunityLive;

public class Utils {
    /**
     * Watching live broadcasts needs the live API, so it is on when the LocalConfig names one.
     */
    public static boolean enableSpecatator() {
        return CommunityCore.isInitialized() && !TextUtils.isEmpty(CommunityLive.getEnvironment().getLimeApiUrl());
    }
}

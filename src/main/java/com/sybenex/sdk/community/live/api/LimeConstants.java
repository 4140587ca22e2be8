package com.sybenex.sdk.community.live.api;

import com.sybenex.sdk.community.CommunityCore;

import java.util.HashMap;
import java.util.Map;

/** Values every live API request sends. */
public class LimeConstants {
    /** The trace id of the request and the app that sends it. */
    public static Map<String, String> makeRequestCommonHeader(String traceId) {
        Map<String, String> header = new HashMap<>();
        header.put("Lime-Trace-Id", traceId);
        header.put("Lime-App-Id", String.valueOf(CommunityCore.getAppId()));
        return header;
    }
}

/*
 * Maps a live API method path to the class its JSON answer is read into. The table is filled once,
 * at class load, from each request's getMethod(), so every path is written only in its request
 * class.
 */
package com.sybenex.sdk.community.live.api;

import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestGetSubscriptionInfo;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestLoginWithNpToken;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestLoginWithPassword;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestPreConditionIdentify;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestSignUpWithPassword;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseGetSubscriptionInfo;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseLoginWithNpToken;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseLoginWithPassword;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponsePreConditionIdentify;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseSignUpWithPassword;
import com.sybenex.sdk.community.live.api.request.RequestGetRoomList;
import com.sybenex.sdk.community.live.api.response.IBroadcastServerResponse;
import com.sybenex.sdk.community.live.api.response.ResponseGetRoomList;

import java.util.HashMap;
import java.util.Map;

/** The answer class of each live API method. */
public class ApiResponseMapper {
    /**
     * Keyed by path, such as "/stream/getRoomList"; if two requests returned the same path, the
     * later put would replace the earlier entry.
     */
    private static final Map<String, Class<?>> RESPONSES = new HashMap<>();

    static {
        // The instances are made only to read their path, so each request class needs a
        // no-argument constructor.
        RESPONSES.put(new RequestLoginWithNpToken().getMethod(), ResponseLoginWithNpToken.class);
        RESPONSES.put(new RequestLoginWithPassword().getMethod(), ResponseLoginWithPassword.class);
        RESPONSES.put(new RequestSignUpWithPassword().getMethod(), ResponseSignUpWithPassword.class);
        RESPONSES.put(new RequestGetRoomList().getMethod(), ResponseGetRoomList.class);
        RESPONSES.put(new RequestGetSubscriptionInfo().getMethod(), ResponseGetSubscriptionInfo.class);
        RESPONSES.put(new RequestPreConditionIdentify().getMethod(), ResponsePreConditionIdentify.class);
    }

    @SuppressWarnings("unchecked")
    public static <RES extends IBroadcastServerResponse> Class<RES> getResponseClass(String method) {
        // A path not in the table gives null. The cast is unchecked: the caller's RES is never
        // compared with the stored class, so a mismatch shows up only where the result is used.
        return (Class<RES>) RESPONSES.get(method);
    }
}

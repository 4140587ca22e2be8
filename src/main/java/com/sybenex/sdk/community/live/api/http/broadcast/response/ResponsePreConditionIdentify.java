package com.sybenex.sdk.community.live.api.http.broadcast.response;

import com.sybenex.sdk.community.live.api.response.IBroadcastServerResponse;

/** The answer of PreConditionIdentify: whether the game user's identity is confirmed. */
public class ResponsePreConditionIdentify extends IBroadcastServerResponse {
    public boolean identified;
}

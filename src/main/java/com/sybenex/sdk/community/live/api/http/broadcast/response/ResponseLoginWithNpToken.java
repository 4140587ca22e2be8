package com.sybenex.sdk.community.live.api.http.broadcast.response;

import com.sybenex.sdk.community.live.api.response.IBroadcastServerResponse;

/** The answer of LoginWithNpToken: the signed-in live user. */
public class ResponseLoginWithNpToken extends IBroadcastServerResponse {
    public String userId;
}

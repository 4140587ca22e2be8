package com.sybenex.sdk.community.live.api.http.broadcast.response;

import com.sybenex.sdk.community.live.api.response.IBroadcastServerResponse;

/** The answer of LoginWithPassword: the signed-in live user. */
public class ResponseLoginWithPassword extends IBroadcastServerResponse {
    public String userId;
}

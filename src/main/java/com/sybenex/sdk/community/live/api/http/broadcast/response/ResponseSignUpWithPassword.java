package com.sybenex.sdk.community.live.api.http.broadcast.response;

import com.sybenex.sdk.community.live.api.response.IBroadcastServerResponse;

/** The answer of SignUpWithPassword: the new live user, signed in. */
public class ResponseSignUpWithPassword extends IBroadcastServerResponse {
    public String userId;
}

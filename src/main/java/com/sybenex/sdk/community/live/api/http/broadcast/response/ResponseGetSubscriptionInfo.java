package com.sybenex.sdk.community.live.api.http.broadcast.response;

import com.sybenex.sdk.community.live.api.response.IBroadcastServerResponse;

/** The answer of GetSubscriptionInfo: the user and its subscriptions. */
public class ResponseGetSubscriptionInfo extends IBroadcastServerResponse {
    public String userId;
    public java.util.List<Object> subscriptions;
}

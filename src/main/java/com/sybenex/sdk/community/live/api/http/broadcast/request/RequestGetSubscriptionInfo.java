/*
 * Has no fields to send; its path is also the key ApiResponseMapper uses to find
 * ResponseGetSubscriptionInfo.
 */
package com.sybenex.sdk.community.live.api.http.broadcast.request;

import com.sybenex.sdk.community.live.api.request.IBroadcastServerRequest;

/** POST /user/getSubscriptionInfo */
public class RequestGetSubscriptionInfo implements IBroadcastServerRequest {
    @Override
    public String getMethod() {
        return "/user/getSubscriptionInfo";
    }
}

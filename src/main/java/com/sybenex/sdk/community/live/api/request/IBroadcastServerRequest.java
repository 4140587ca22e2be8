package com.sybenex.sdk.community.live.api.request;

/** A request of the live API; its method is the path it is posted to. */
public interface IBroadcastServerRequest {
    String getMethod();
}

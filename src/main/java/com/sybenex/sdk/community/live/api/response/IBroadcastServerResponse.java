package com.sybenex.sdk.community.live.api.response;

/**
 * Fields every live API answer shares: an error code (0 on success) and its text; rawData keeps
 * the body as received.
 */
public abstract class IBroadcastServerResponse {
    public int error;
    public String text;
    public transient String rawData;

    public boolean isSucceed() {
        return error == 0;
    }
}

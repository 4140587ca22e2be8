package com.sybenex.sdk.community.live.api.http.nemo.response;

/**
 * Fields every NEMO answer shares: an error code (0 on success) and its text; rawData keeps the
 * body as received.
 */
public abstract class INemoApiResponse {
    public int error;
    public String text;
    public transient String rawData;

    public boolean isSucceed() {
        return error == 0;
    }
}

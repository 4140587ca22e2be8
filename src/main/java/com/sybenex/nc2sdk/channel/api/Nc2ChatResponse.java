package com.sybenex.nc2sdk.channel.api;

/** A chat server answer; result is null when the server could not be reached. */
public class Nc2ChatResponse<T extends Nc2ChatApi> {
    public final T result;

    public Nc2ChatResponse(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result != null && result.isNoError();
    }
}

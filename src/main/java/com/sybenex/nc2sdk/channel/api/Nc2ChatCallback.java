package com.sybenex.nc2sdk.channel.api;

/** Receives the answer of a chat server call. */
public interface Nc2ChatCallback<T extends Nc2ChatApi> {
    void onResult(Nc2ChatResponse<T> response);
}

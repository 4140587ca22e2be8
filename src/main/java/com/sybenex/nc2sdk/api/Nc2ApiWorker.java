/*
 * Queued job for the serial API queue: doInBackground runs there, and its callback receives the
 * result.
 */
package com.sybenex.nc2sdk.api;

@Deprecated
public abstract class Nc2ApiWorker {
    private Nc2ApiCallback apiCallback;

    public Nc2ApiWorker(Nc2ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    public Nc2ApiCallback getApiCallback() {
        return apiCallback;
    }

    public abstract <T> Nc2ApiResponse<T> doInBackground();
}

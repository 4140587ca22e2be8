/*
 * Receives an API call's Nc2ApiResponse, delivered by Nc2Api through Nc2ApiHandler.callback.
 */
package com.sybenex.nc2sdk.api;

public interface Nc2ApiCallback<T> {
    void onResult(Nc2ApiResponse<T> response);
}

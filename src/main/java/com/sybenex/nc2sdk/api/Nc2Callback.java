/*
 * Receives a plain Nc2Response, such as the result of Nc2SdkUI.open.
 */
package com.sybenex.nc2sdk.api;

public interface Nc2Callback<T> {
    void onResult(Nc2Response<T> response);
}

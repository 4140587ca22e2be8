/*
 * Receives a result; _Nc2InternalCallbackHelper.executeCallback calls onResult with it.
 */
package com.sybenex.nc2sdk.internal;

public interface _Nc2InternalCallback<T> {
    void onResult(T result);
}

/*
 * Ne calls onResult with a finished work's response, on the main thread by default.
 */
package com.sybenex.ne.api;

public interface NeNetworkCallBack<T> {
    void onResult(NeNetworkResponse<T> response);
}

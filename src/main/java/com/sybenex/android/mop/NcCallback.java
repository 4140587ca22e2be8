/*
 * Receives the result of an asynchronous SDK call once it completes.
 */
package com.sybenex.android.mop;

public interface NcCallback {
    void onCompleted(NcResult result);
}

package com.sybenex.ne.api;

/**
 * Runs one work on the calling thread and answers with its response.
 */
public interface NeWorker {
    <T> NeNetworkResponse<T> doWork(NeWork<T> neWork);

    <T> NeNetworkResponse<T> handleException(NeWork<T> neWork, NeResponseWrapper neResponseWrapper, Exception exception);
}

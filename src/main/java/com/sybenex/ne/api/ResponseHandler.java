package com.sybenex.ne.api;

/**
 * The raw answer of a worker: whether it succeeded, its text, and the transport's own response
 * object.
 */
public interface ResponseHandler {
    Object getResponse();

    boolean isSuccess();

    String responseText();
}

package com.sybenex.nc2sdk;

/**
 * Told when an answer reports a session error (3100, 3101, 3102).
 */
public interface OnErrorSession {
    void onErrorSession(int code);
}

package com.sybenex.android.mop.internal;

/** A callback between the SDK's own parts. */
public interface InternalCallback {
    Object callback(Object... args);
}

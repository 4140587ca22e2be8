package com.sybenex.android.mop.internal;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the one callback registered for each internal event; executing it hands the arguments on
 * and removes it.
 */
public class InternalCallbackHelper {

    public enum CallbackId {
        REQUEST_PERMISSIONS
    }

    private static final InternalCallbackHelper instance = new InternalCallbackHelper();
    private final Map<CallbackId, InternalCallback> callbacks = new EnumMap<>(CallbackId.class);

    public static InternalCallbackHelper get() {
        return instance;
    }

    public synchronized void registerCallback(CallbackId id, InternalCallback callback) {
        callbacks.put(id, callback);
    }

    public Object executeCallback(CallbackId id, Object... args) {
        InternalCallback callback;
        synchronized (this) {
            callback = callbacks.remove(id);
        }
        return callback == null ? null : callback.callback(args);
    }
}

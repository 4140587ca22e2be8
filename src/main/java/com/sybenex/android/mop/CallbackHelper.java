package com.sybenex.android.mop;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the caller's callback of a running SDK screen (the billing screen) until its result.
 */
public class CallbackHelper {

    public enum CallbackId {
        Billing
    }

    private static final CallbackHelper instance = new CallbackHelper();
    private final Map<CallbackId, NcCallback> callbacks = new EnumMap<>(CallbackId.class);

    public static CallbackHelper get() {
        return instance;
    }

    public synchronized void registerCallback(CallbackId id, NcCallback callback) {
        callbacks.put(id, callback);
    }

    public synchronized void unregisterCallback(CallbackId id) {
        callbacks.remove(id);
    }

    /** Answers the registered callback once; a second result finds none. */
    public void executeCallback(CallbackId id, NcResult result) {
        NcCallback callback;
        synchronized (this) {
            callback = callbacks.remove(id);
        }
        if (callback != null) {
            callback.onCompleted(result);
        }
    }
}

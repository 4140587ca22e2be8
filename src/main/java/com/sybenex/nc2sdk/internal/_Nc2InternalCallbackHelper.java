package com.sybenex.nc2sdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a result from an SDK screen (permission request, Google sign-in, screen-capture consent) back to the callback
 * that was registered for it before the screen started. A callback runs once.
 */
public class _Nc2InternalCallbackHelper {
    public enum CallbackId {
        REQUEST_RUNTIME_PERMISSION,
        REQUEST_PERMISSION,
        REQUEST_GOOGLE_SIGN_IN,
        REQUEST_SCREEN_CAPTURE
    }

    private static final _Nc2InternalCallbackHelper INSTANCE = new _Nc2InternalCallbackHelper();
    private final Map<CallbackId, _Nc2InternalCallback> callbacks = new HashMap<>();

    public static _Nc2InternalCallbackHelper get() {
        return INSTANCE;
    }

    public synchronized <T> void registerCallback(CallbackId id, _Nc2InternalCallback<T> callback) {
        callbacks.put(id, callback);
    }

    @SuppressWarnings("unchecked")
    public void executeCallback(CallbackId id, Object result) {
        _Nc2InternalCallback callback;
        synchronized (this) {
            callback = callbacks.remove(id);
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}

package com.sybenex.community.api.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs a request off the main thread and hands its result, or its error, to the callback on the main thread. */
public class ApiRequest {
    public interface Callback<T> {
        void onResult(T result, Exception error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void send(Callable<T> call, Callback<T> callback) {
        new Thread(() -> {
            T result = null;
            Exception error = null;
            try {
                result = call.call();
            } catch (Exception e) {
                error = e;
            }
            T r = result;
            Exception e = error;
            MAIN.post(() -> callback.onResult(r, e));
        }).start();
    }
}

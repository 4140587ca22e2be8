package com.sybenex.android.mop.api;

/**
 * A request to one of the platform's servers; the answer goes to its Listener on the main thread.
 */
public abstract class BaseHttpRequest {

    public interface Listener {
        void onResponse(HttpResponse response);

        void onError(HttpResponse response);
    }

    public abstract void execute();
}

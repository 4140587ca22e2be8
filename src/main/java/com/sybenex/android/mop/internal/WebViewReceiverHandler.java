/*
 * Relays the SDK web screen's events to a single listener kept statically; events sent while no
 * listener is set are dropped.
 */
package com.sybenex.android.mop.internal;

import com.sybenex.android.mop.OnWebViewEventListener;

/** Hands the SDK web screen's events to the app's listener. */
public class WebViewReceiverHandler {
    private static OnWebViewEventListener listener;

    /**
     * Each call replaces the previous listener, and passing null turns delivery off.
     */
    public static void setWebViewEventListener(OnWebViewEventListener webViewEventListener) {
        listener = webViewEventListener;
    }

    public static void sendEvent(String event, String url) {
        if (listener != null) {
            listener.onWebViewEvent(event, url);
        }
    }
}

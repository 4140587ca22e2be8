package com.sybenex.android.mop;

/**
 * Receives the events of the SDK's web screen: "opened", "page_finished" and "closed", with the
 * page's URL.
 */
public interface OnWebViewEventListener {
    void onWebViewEvent(String event, String url);
}

/*
 * Sets the terms screen's pageLoaded flag when the WebView reports that a page has finished
 * loading; nothing here sets it back.
 */
package com.sybenex.community.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Notes when the terms page has loaded. */
class TermsWebViewClient extends WebViewClient {
    private final TermsActivity activity;

    TermsWebViewClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageLoaded = true;
    }
}

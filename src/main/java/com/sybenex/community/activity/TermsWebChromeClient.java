/*
 * Copies each title the terms WebView reports into the terms screen's title with setTitle, so the
 * toolbar follows the page shown.
 */
package com.sybenex.community.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the terms page's title in the toolbar. */
class TermsWebChromeClient extends WebChromeClient {
    private final TermsActivity activity;

    TermsWebChromeClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }
}

package com.sybenex.community.activity;

import android.webkit.WebView;

import com.sybenex.community.view.webview.WebViewCallbacks;

/** After each page the in-app browser's back and forward buttons follow the history. */
class BrowserWebViewCallbacks implements WebViewCallbacks {
    private final InAppBrowserActivity activity;

    BrowserWebViewCallbacks(InAppBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.preButton.setEnabled(view.canGoBack());
        activity.nextButton.setEnabled(view.canGoForward());
    }
}

package com.sybenex.community.view.webview;

import android.webkit.WebView;

/** What a screen does when its web view has loaded a page. */
public interface WebViewCallbacks {
    void onPageFinished(WebView view, String url);
}

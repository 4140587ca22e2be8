/*
 * Web view client of the in-app browser; it passes the context and the page callbacks on to
 * SsoWebViewClient.
 */
package com.sybenex.community.activity;

import android.content.Context;

import com.sybenex.community.view.webview.SsoWebViewClient;
import com.sybenex.community.view.webview.WebViewCallbacks;

/** The in-app browser's web view client. */
class BrowserWebViewClient extends SsoWebViewClient {
    BrowserWebViewClient(Context context, InAppBrowserActivity activity, WebViewCallbacks callbacks) {
        super(context, callbacks);
    }
}

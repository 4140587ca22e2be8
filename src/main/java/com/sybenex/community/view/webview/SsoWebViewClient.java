package com.sybenex.community.view.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client of a signed-in web view (BCoreWebView loads the pages and keeps the SSO state): links
 * of other schemes than http(s) (tel:, mailto:, market:, ...) go to the device; each loaded page is
 * handed to the screen's callbacks.
 */
public class SsoWebViewClient extends WebViewClient {
    protected final Context context;
    protected final WebViewCallbacks callbacks;

    public SsoWebViewClient(Context context, WebViewCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callbacks != null) {
            callbacks.onPageFinished(view, url);
        }
    }
}

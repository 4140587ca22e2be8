/*
 * Builds a WebView in code instead of inflating a layout and loads the URL from the fragment's
 * arguments. It sends events to WebViewReceiverHandler when the view is created, when each page
 * finishes and when the fragment is destroyed.
 */
package com.sybenex.android.mop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybenex.android.mop.internal.WebViewReceiverHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's web screen: loads "extra_key_custom_url" (with the session in the Authorization header
 * when "extra_key_custom_auth_required"), and reports "opened", "page_finished" and "closed" to the
 * app's OnWebViewEventListener.
 */
public class NcWebViewFragment extends BaseNcFragment {
    private String url;

    @Override
    protected int getLayoutResId() {
        // There is no layout resource; onCreateView builds the view itself.
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so that onDestroy can report the same URL. The arguments must be set
        // before the view is created.
        url = getArguments().getString("extra_key_custom_url");
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                WebViewReceiverHandler.sendEvent("page_finished", pageUrl);
            }
        });
        Map<String, String> headers = new HashMap<>();
        String session = NcPreference.getSession();
        // The header needs both the flag and a non-empty stored session; otherwise the page loads
        // without it.
        if (getArguments().getBoolean("extra_key_custom_auth_required") && !TextUtils.isEmpty(session)) {
            headers.put("Authorization", new NcAccessToken(NcAccessToken.Type.SESSION, session).toHeader());
        }
        webView.loadUrl(url, headers);
        // "opened" is sent right after loading starts, before the page has finished.
        WebViewReceiverHandler.sendEvent("opened", url);
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewReceiverHandler.sendEvent("closed", url);
    }
}

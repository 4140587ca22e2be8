/*
 * Shows the terms page in a WebView and returns a result to the caller. The submit button turns on
 * three push flags and returns RESULT_OK, while back returns RESULT_CANCELED; both then finish.
 * The page comes from a stored URL, falling back to a default when that is null or empty, and the
 * WebView is torn down in onDestroy.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.sybenex.community.R;
import com.sybenex.community.constants.AppUrls;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.community.utils.EventTracker;
import com.sybenex.community.utils.ViewId;

public class TermsActivity extends BaseActivity {

    private String termsUrl;

    @ViewId(id = R.id.webview)
    WebView webView;

    @ViewId(id = R.id.content_layout)
    RelativeLayout contentLayout;

    boolean pageLoaded = false;

    @ViewId(id = R.id.submit)
    private AppCompatButton submitButton;

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Clears history and cache, swaps in a blank page, then destroys the view and drops the
     * reference. webView is null afterwards, so nothing may use it after onDestroy.
     */
    private void releaseWebView() {
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, new Intent(TermsActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Turns on the same push, ad push and night push keys that SettingActivity reads, before
     * reporting acceptance.
     */
    public void onClickSubmit(View view) {

        EventTracker.putBoolean(getApplicationContext(), "NC Community", "push_on_off", true);
        EventTracker.putBoolean(getApplicationContext(), "NC Community", "ad_push_on_off", true);
        EventTracker.putBoolean(getApplicationContext(), "NC Community", "night_push_on_off", true);

        setResult(Activity.RESULT_OK, new Intent(TermsActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new TermsWebViewClient(this));
        webView.setWebChromeClient(new TermsWebChromeClient(this));

        termsUrl = LoginPrefs.getTermsUrl(this);
        if (TextUtils.isEmpty(termsUrl)) {
            termsUrl = AppUrls.DefaultUrls.TERMS_URL;
        }

        loadUrl(termsUrl);

        // A tap on the submit button accepts the terms.
        submitButton.setOnClickListener(view -> {
            onClickSubmit(view);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), and only once, since releaseWebView leaves webView null.
        releaseWebView();

    }

}

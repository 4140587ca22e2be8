/*
 * Opens a URL from the launching intent in an in-app web view with back, forward and refresh
 * buttons. onCreate first configures the web view: it turns JavaScript on, appends the app's
 * user-agent suffix, blocks mixed content, and on SDK levels above 18 disables caching. It then
 * installs BrowserWebViewClient and reads the URL, SSO and Character extras. After the toolbar is
 * set up, the page loads through loadUrlWithSso only when NetworkUtils.isSsoUrl accepts the URL
 * and SSO was not switched off. Leaving with back clears the cache and form data and reports
 * RESULT_OK.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.preview.UrlPreviewLoader;
import tools.logging.debug.core.DebugLogger;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.view.webview.SsoWebViewClient;
import com.sybenex.community.view.webview.WebViewCallbacks;
import com.sybenex.board.ui.BCoreWebView;

public class InAppBrowserActivity extends BaseActivity {
    static final String TAG = InAppBrowserActivity.class.getSimpleName();

    @ViewId(id = R.id.web_view)
    BCoreWebView webView;
    @ViewId(id = R.id.btn_pre)
    ImageButton preButton;
    @ViewId(id = R.id.btn_next)
    ImageButton nextButton;

    Character characterData;

    @ViewId(id = R.id.bottom_layout)
    private View bottomLayout;

    /**
     * Field initialisers run in declaration order, so webViewCallbacks already exists when
     * webViewClient is built with it.
     */
    private WebViewCallbacks webViewCallbacks = new BrowserWebViewCallbacks(this);
    private SsoWebViewClient webViewClient = new BrowserWebViewClient(this, this, webViewCallbacks);

    /**
     * Runs script in the current page by loading it as a javascript: URL, logging it first. For
     * example, "foo()" becomes "javascript:foo()".
     */
    final void runScript(String script) {
        DebugLogger.d(TAG, "script : " + script);
        webView.loadUrl(String.format("javascript:%s", script));
    }

    private void configureWebView() {
        // Remote web-contents debugging is only switched on for builds whose application info
        // carries the debuggable flag.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Keeps the default WebView user agent and appends the app's own agent after a single
        // space.
        webSettings.setUserAgentString(
                webView.getSettings().getUserAgentString() + " " + NetworkUtils.getUserAgent());
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The no-cache mode is only set from API 19 upwards; older levels keep the default cache
        // mode.
        if (Build.VERSION.SDK_INT > 18) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public void onBackPressed() {
        // clearCache(true) also removes disk cache files, not just memory, before the screen
        // closes.
        webView.clearCache(true);
        webView.clearFormData();

        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onClickNext(View view) {
        webView.goForward();
    }

    public void onClickPre(View view) {
        webView.goBack();
    }

    public void onClickRefresh(View view) {
        webView.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_web);

        configureWebView();
        webView.setWebViewClient(webViewClient);
        String url = getIntent().getStringExtra("com.sybenex.community.intent.url");
        // SSO is on unless the caller explicitly passes false.
        boolean withSso = getIntent().getBooleanExtra("com.sybenex.community.intent.web_with_sso", true);
        characterData = (Character) getIntent().getSerializableExtra("com.sybenex.community.intent.data_character");

        setupToolbar(url);

        DebugLogger.log("loadUrl : " + url + " / User-Agent : " + webView.getSettings().getUserAgentString());

        // Both conditions are required. A URL that NetworkUtils.isSsoUrl rejects, or a caller that
        // disabled SSO, gets a plain loadUrl.
        if (NetworkUtils.isSsoUrl(url) && withSso) {
            webView.loadUrlWithSso(url);
        } else {
            webView.loadUrl(url);
        }
    }

    private void setupToolbar(String url) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives -1. Only a positive resource id replaces the up indicator.
        int toolbarIcon = getIntent().getIntExtra("com.sybenex.community.intent.toolbar_icon", -1);
        if (toolbarIcon > 0) {
            getSupportActionBar().setHomeAsUpIndicator(toolbarIcon);
        }

        // The back, forward and refresh bar shows unless the caller sets hide_bottom_menu to true.
        bottomLayout.setVisibility(getIntent().getBooleanExtra("com.sybenex.community.intent.hide_bottom_menu", false) ? View.GONE : View.VISIBLE);

        // When show_title is false, the whole action bar is hidden rather than left without a
        // title.
        if (getIntent().getBooleanExtra("com.sybenex.community.intent.show_title", false)) {
            String title = getIntent().getStringExtra("com.sybenex.community.intent.title");
            if (title != null) {
                getSupportActionBar().setTitle(title);
            } else {
                // No title given: take it from the page preview
                UrlPreviewLoader loader = new UrlPreviewLoader(this, false);
                // The loader calls back with the page's preview. Its title becomes the action bar
                // title and its description the subtitle; with no preview data the title is set
                // empty.
                loader.load(url, previewData -> {
                    if (previewData != null) {
                        getSupportActionBar().setTitle(previewData.getTitle());
                        getSupportActionBar().setSubtitle(previewData.getDescription());
                    } else {
                        getSupportActionBar().setTitle("");
                    }
                });
            }

        } else {
            getSupportActionBar().hide();
        }
    }
}

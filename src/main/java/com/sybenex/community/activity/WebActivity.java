/*
 * Shows a web page whose URL comes from the launching intent, with back, forward and refresh
 * buttons and a toolbar title that is either fetched through UrlPreviewLoader or hidden. onCreate
 * configures the WebView, starts the load and then attaches the two clients. The WebViewClient
 * keeps http and https navigation inside the view, hands any other scheme to an external app, and
 * updates the back and forward buttons after each page finishes. The chrome client hides the
 * progress bar at full progress and closes the activity when the page closes its window.
 */
package com.sybenex.community.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sybenex.community.R;
import com.sybenex.community.k.AppVersionHelper;
import com.sybenex.community.preview.UrlPreviewLoader;
import com.sybenex.community.utils.ViewId;

public class WebActivity extends BaseActivity {

	@ViewId(id = R.id.progressBar)
	ProgressBar progressBar;

	@ViewId(id = R.id.web_view)
	private WebView webView;

	@ViewId(id = R.id.btn_pre)
	private View btnPre;

	@ViewId(id = R.id.btn_next)
	private View btnNext;

	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The title is cleared so nothing shows until a preview title arrives; when showTitle is
		// false the bar is hidden entirely instead.
		getSupportActionBar().setTitle("");

		// The same extra feeds both the page load and the title preview; getStringExtra gives null
		// when the extra is absent.
		String url = getIntent().getStringExtra("url");

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		// This replaces the default user agent rather than appending to it: the prefix, the app
		// version and a trailing space.
		webSettings.setUserAgentString("ncmop/" + AppVersionHelper.getAppVersion(this) + " ");

		if (Build.VERSION.SDK_INT > 14) {
			// 텍스트 배율을 100%로 고정한다.
			webSettings.setTextZoom(100);
		}
		if (Build.VERSION.SDK_INT > 18) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

		webView.loadUrl(url);
		webView.setWebViewClient(webViewClient);

		boolean showTitle = getIntent().getBooleanExtra("showTitle", false);
		if (showTitle) {
			UrlPreviewLoader loader = new UrlPreviewLoader(this, false);
			loader.load(url, new UrlPreviewLoader.Callback() {
				@Override
				public void onLoaded(UrlPreviewLoader.PreviewData titleInfo) {
					// Null preview data leaves the empty title set earlier.
					if (titleInfo != null) {
						getSupportActionBar().setTitle(titleInfo.getTitle());
						getSupportActionBar().setSubtitle(titleInfo.getDescription());
					}
				}
			});
		} else {
			getSupportActionBar().hide();
		}

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only a progress of exactly 100 hides the bar; intermediate values leave it as it
				// is.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
				finish();
			}
		});
	}

	public void onClickPre(View view) {
		webView.goBack();
	}

	public void onClickNext(View view) {
		webView.goForward();
	}

	public void onClickRefresh(View view) {
		webView.reload();
	}

	/**
	 * This View-taking overload closes the activity at once, unlike the system back press below,
	 * which first walks back through page history.
	 */
	public void onBackPressed(View view) { finish(); }

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and leaves the activity only when there
		// is nothing left to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Web pages and their redirects load in place; other schemes go to the app that handles them.
			String scheme = Uri.parse(url).getScheme();
			// For example, a "mailto:" link has scheme mailto, so it goes to ACTION_VIEW and the
			// WebView does not load it; a URL with no scheme gives null and takes the same
			// external path.
			if ("http".equals(scheme) || "https".equals(scheme)) {
				return false;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// no app handles it: the page stays
			}
			// True is returned even when no app was found, so the WebView never tries to load the
			// non-web URL itself.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Refreshing after every finished page keeps the buttons in step with history,
			// including after back, forward and reload.
			btnPre.setEnabled(webView.canGoBack());
			btnNext.setEnabled(webView.canGoForward());
		}
	};
}

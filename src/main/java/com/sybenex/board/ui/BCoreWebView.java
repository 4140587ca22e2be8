/*
 * A WebView subclass that hosts board pages. It lays a themed top progress bar over its content,
 * prefixes the user agent and turns on JavaScript. It installs its own WebViewClient and
 * WebChromeClient, and any client a caller sets is kept as a secondary one that most callbacks are
 * forwarded to. loadUrlWithSso goes through an SSO login URL carrying a fetched token whenever the
 * stored sso_time is older than the validity window. checkSSO stores a fresh sso_time when
 * navigation reaches the remembered target URL. Page URLs with the nc2 or ncmop scheme are handled
 * natively, and while the view is attached, an upload-result broadcast is passed into the page as
 * a javascript: call.
 */
package com.sybenex.board.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sybenex.board.theme.ThemeColors;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Auth;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.community.ObservableWebView;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.nc2sdk.community.UIConstants;

import tools.logging.debug.core.DebugLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 본 Class 용도
 * <ol>
 * <li>웹뷰 기본 적용 사항 처리</li>
 * <li>URL 처리 </li>
 * <li>Client protocoal 연동 처리 </li>
 * <li>UI 처리(ProGress Bar)</li>
 * </ol>
 */
public class BCoreWebView extends ObservableWebView {
    private static final String TAG = "BCoreWebView";
    public static final String NOT_FOUND_BOARD_SDK_ARTICLE = "Uncaught ReferenceError: BoardSDKArticle is not defined";
    public static final String NOT_FOUND_BOARD_SDK_COMMENT = "Uncaught ReferenceError: BoardSDKComment is not defined";

    /**
     * Only read by getSsoValidateTime, so debug mode changes nothing but how long an SSO login
     * counts as fresh.
     */
    boolean isDebugMode = false;
    public boolean isDebugMode() {
        return isDebugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.isDebugMode = debugMode;
    }

    /**
     * Validity window in milliseconds: normally 30 * 60 * 1000 = 1,800,000 ms, which is 30
     * minutes. In debug mode it is 30 ms, so nearly every loadUrlWithSso call fetches a new token.
     */
    public long getSsoValidateTime() {
        return isDebugMode ? 30 : 30 * 60 * 1000;
    }

    /**
     * Set true just before the SSO login URL is loaded. checkSSO clears it when navigation reaches
     * mUrl, which is the only moment sso_time is refreshed.
     */
    private boolean isTryingSSOLogin = false;
    private ProgressBar topProgress;
    /**
     * Secondary clients stored by the overridden setters, and null until a caller sets one. Every
     * forwarding method checks for null first, so with none set the base WebChromeClient or
     * WebViewClient behaviour applies.
     */
    private WebChromeClient additionalWebChromeClient;
    private WebViewClient additionalWebViewClient;
    /**
     * Single optional listener, run from BCoreWebViewClient.onPageFinished before the secondary
     * client is told.
     */
    private PageFinishedListener onPageFinished;
    /**
     * Non-null only between attach and detach. The null checks in the attach and detach handlers
     * keep it registered at most once.
     */
    BroadcastReceiver receiver;

    /**
     * Every constructor calls initialize after super, so settings and core clients are in place
     * before any caller can set a secondary client or load a URL.
     */
    public BCoreWebView(Context context) {
        super(context);
        initialize();
    }

    public BCoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public BCoreWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Registers the upload-result receiver on attach. RECEIVER_NOT_EXPORTED means broadcasts from
     * other apps are not delivered to it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (receiver == null) {
            IntentFilter i = new IntentFilter();
            i.addAction("com.sybenex.nc2sdk.event.EVENT_POST_UPLOAD_CS_IMAGE");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Guards on the action name as well as the filter, so only this one event
                    // reaches the page.
                    if ("com.sybenex.nc2sdk.event.EVENT_POST_UPLOAD_CS_IMAGE".equals(intent.getAction())) {
                        String ret = intent.getStringExtra(UIConstants.RESULT);
                        DebugLogger.info("CS-IMAGE-UPLOAD-RESULT: " + ret);
                        try {
                            // The result is reparsed and reserialized into a JSON literal, then
                            // percent-encoded so it survives inside a javascript: URL. URLEncoder
                            // writes spaces as '+', which percent-decoding would leave as a
                            // literal plus, so they are swapped for %20. For example, the JSON
                            // string "a b" becomes %22a%20b%22. A missing or unparsable result
                            // throws, is logged, and the page is not called.
                            loadUrl(String.format("javascript:setUploadedFileInfo(%s)", URLEncoder.encode(toScriptLiteral(ret)).replace("+", "%20")));
                        } catch (Exception e) {
                            DebugLogger.verbose(TAG, "Exception : ", e);
                        }
                    }
                }
            };

            ContextCompat.registerReceiver(getContext(), receiver, i, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

    }

    /**
     * JSON 결과값을 파싱하여 스크립트 인자로 쓸 수 있는 JSON 리터럴로 다시 직렬화한다.
     */
    private static String toScriptLiteral(String json) throws JSONException {
        // nextValue reads only the first JSON value; anything after it is ignored. A string value
        // is requoted with JSON escapes, for example input "hi" gives "hi" again with quotes and
        // any inner quotes escaped. Objects, arrays, numbers, booleans and null are written back
        // through their own toString, so {"k":1} stays {"k":1}.
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the receiver and clears it, so a later re-attach registers a new one. An
        // exception from unregistering is only logged.
        super.onDetachedFromWindow();

        try {
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
                receiver = null;
            }
        }catch (Exception e) {
            DebugLogger.verbose(TAG, "Exception : ", e);
        }
    }

    /**
     * Runs once per instance from the constructors. The inflated layout is added as a full-size
     * child over the web content. The progress bar starts hidden and is only shown by
     * setTopProgress.
     */
    private void initialize() {
        Context c = getContext();

        LayoutInflater inflater = LayoutInflater.from(c);
        View innerView = inflater.inflate(R.layout.board_core_webview, null, false);
        this.addView(innerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Looked up inside the inflated layout; the tint and visibility calls below assume the
        // layout contains R.id.progress.
        topProgress = (ProgressBar) findViewById(R.id.progress);
        topProgress.getProgressDrawable().setColorFilter(ThemeColors.getColor("identity"), PorterDuff.Mode.SRC_IN);
        topProgress.setVisibility(GONE);

        String userAgent = getSettings().getUserAgentString();
        // The session's user agent is put in front of the WebView default, so pages see both,
        // separated by a space.
        getSettings().setUserAgentString(Nc2Session.userAgent() + " " + userAgent);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSavePassword(false);
        getSettings().setSaveFormData(false);
        // On API levels above 18 the HTTP cache is bypassed, so each load goes to the network.
        if (Build.VERSION.SDK_INT > 18) {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // Fully transparent background, so whatever is behind the view shows until the page
        // paints.
        setBackgroundColor(0x00000000);

        // The core clients are installed through super because this class overrides both setters
        // to store only the secondary client.
        super.setWebChromeClient(new BCoreWebChromeClient());
        super.setWebViewClient(new BCoreWebViewClient());
    }

    /**
     * Does not replace the core client; it only sets the secondary client that BCoreWebViewClient
     * forwards to. Passing null turns forwarding off.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.additionalWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.additionalWebChromeClient = client;
    }


    /**
     * Shows the message as a toast first, then closes the hosting community view, if one is set.
     */
    private void onBackKeyPressedWithError(String errorMessage) {
        Nc2UiUtils.showToast(getContext(), errorMessage);
        onBackKeyPressed();
    }

    /**
     * Does nothing until setbCommunityView has supplied a view.
     */
    private void onBackKeyPressed() {
        if (bCommunityView != null) {
            bCommunityView.close();
        }
    }


    private BoardCommunityView bCommunityView;

    public void setbCommunityView(BoardCommunityView bCommunityView) {
        this.bCommunityView = bCommunityView;
    }

    /**
     * Every load, including the SSO login URL and javascript: calls, is logged with the token
     * masked.
     */
    @Override
    public void loadUrl(String url) {
        DebugLogger.verbose("loadUrl : " + maskAuthnToken(url) + " / User-Agent : " + getSettings().getUserAgentString());
        super.loadUrl(url);
    }

    /**
     * 로그 출력용으로 authn_token 값을 가린다.
     */
    private static String maskAuthnToken(String url) {
        if (url == null) {
            return null;
        }
        return url.replaceAll("authn_token=[^&]*", "authn_token=***");
    }

    /**
     * Last target URL passed to either load method. checkSSO compares navigations against it to
     * spot the return from the SSO login.
     */
    private String mUrl;

    /**
     * Records the target so checkSSO still has a reference, but loads it directly and leaves
     * sso_time and the SSO flag untouched.
     */
    void loadUrlWithoutSso(String url) {
        mUrl = url;
        loadUrl(url);
    }

    /**
     * sso_time defaults to 0, so the first call, and any call after initSSO, always takes the
     * token path. For example, if sso_time is 10:00 and the time is now 10:20, 20 minutes is
     * within the 30-minute window, so the URL is loaded directly and relies on existing cookies.
     * At 10:31 a token is fetched instead. The token request is asynchronous, and any failure
     * shows a toast and closes the community view.
     */
    public void loadUrlWithSso(String url) {
        mUrl = url;

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Nc2Sdk.getApp());
        long ssoTime = p.getLong("sso_time", 0);
        if ((System.currentTimeMillis() - ssoTime) > getSsoValidateTime()) {
            DebugLogger.info("loadUrlWithSso: " + url);
            Nc2Auth.authNToken(
                    new Nc2ApiCallback<Nc2Auth>() {
                        @Override
                        public void onResult(Nc2ApiResponse<Nc2Auth> response) {
                            if (response.isSuccess()) {
                                String authNToken = response.result.authnToken;
                                if (!TextUtils.isEmpty(authNToken)) {
                                    try {
                                        // Both the token and the return URL are UTF-8 encoded, so
                                        // characters such as '&' or '?' in the target cannot break
                                        // the login URL's query.
                                        String ssoUrl = RuntimeEnvironment.LOGIN_URL
                                                + "/login/sso?authn_token=" + URLEncoder.encode(authNToken, "UTF-8")
                                                + "&return_url=" + URLEncoder.encode(url, "UTF-8");
                                        DebugLogger.debug(TAG, "ssoUrl = " + maskAuthnToken(ssoUrl));
                                        // Set before loading, so the navigation back to the return
                                        // URL can be recognised by checkSSO.
                                        isTryingSSOLogin = true;
                                        loadUrl(ssoUrl);
                                    } catch (Exception e) {
                                        DebugLogger.debug("java.io.UnsupportedEncodingException : ", e);
                                        onBackKeyPressedWithError("Error : Unknown error.");
                                    }
                                } else {
                                    onBackKeyPressedWithError("Error : authnToken is null.");
                                }
                            } else {
                                onBackKeyPressedWithError("Error : Get authnToken is failed.");
                            }
                        }
                    }
            );
        }else {
            DebugLogger.info("loadUsingCookie: " + url);
            loadUrl(url);
        }
    }

    /**
     * @deprecated {@link #isRequiredLoginSso(String)} 를 사용하라
     */
    @Deprecated
    public static boolean requiredLoginSso(String url) {
        return isRequiredLoginSso(url);
    }

    /**
     * Plain substring tests, so a listed host name anywhere in the URL, including its path or
     * query, gives true. Null or empty input gives false.
     */
    public static boolean isRequiredLoginSso(String url) {
        boolean result = false;

        if (url == null || url.length() <= 0)
            return false;

        if (url.contains("gameportal.example")
                || url.contains("gameportal-kr.example")
                || url.contains("studio.example")
                || url.contains("publisher.example")
                || url.contains("publisher-net.example")
                ) {
            result = true;
        }

        return result;
    }

    public void showTopProgress () {

        if (topProgress != null) {
            topProgress.setVisibility(View.VISIBLE);
        }
    }

    public void hideTopProgress () {
        if (topProgress != null) {
            topProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Values 0 and 100 hide the bar and anything else shows it. The value is applied even while
     * hidden, so a later show starts at the last reported progress.
     */
    public void setTopProgress(int progress) {

        if ( 100 == progress || 0 == progress) {
            hideTopProgress();
        } else {
            showTopProgress();
        }
        topProgress.setProgress(progress);
    }

    /**
     * sso 로그인 시도 여부를 판단하여 작동 (로그인 url 의 경우만 true)
     */
    public void checkSSO(String url) {

        if (isTryingSSOLogin && url.equals(mUrl)) {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Nc2Sdk.getApp());
            SharedPreferences.Editor e = p.edit();
            e.putLong("sso_time", System.currentTimeMillis());
            // commit writes synchronously, so the next loadUrlWithSso reads the new time right
            // away.
            e.commit();
            isTryingSSOLogin = false;
        }
    }

    /**
     * Resetting sso_time to 0 makes the elapsed time exceed any window, forcing the next
     * loadUrlWithSso to fetch a token.
     */
    public static void initSSO () {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Nc2Sdk.getApp());
        SharedPreferences.Editor e = p.edit();
        e.putLong("sso_time", 0);
        e.commit();
    }

    /**
     * Core client that handles custom schemes and fatal errors itself and passes almost every
     * callback on to the secondary client. Most callbacks still call the base implementation
     * afterwards.
     */
    private class BCoreWebViewClient extends WebViewClient {

        /**
         * Sees every navigation and runs checkSSO first. nc2 URLs are always consumed here. An
         * ncmop URL only opens the picker for the open_finder host; other ncmop hosts do nothing.
         * Every other URL is loaded explicitly in this view through loadUrl. After that, the
         * secondary client's answer is returned, or true when there is none.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLogger.debug(TAG, "BCoreWebView : " + url);

            checkSSO(url);

            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            // handle nc2 scheme
            if (TextUtils.equals(scheme, "nc2")) {
                String hostName = uri.getHost();
                switch (hostName) {
                    case "open_finder":
                        openImagePicker(uri);
                        break;

                    // The message query parameter is URL-decoded as UTF-8 and shown as a toast; an
                    // unsupported encoding is logged and nothing is shown.
                    case "toast":
                        String msg = uri.getQueryParameter("message");
                        try {
                            String decoded = URLDecoder.decode(msg, "UTF-8");
                            Nc2UiUtils.showToast(getContext(), decoded);
                        } catch (UnsupportedEncodingException e) {
                            DebugLogger.debug(e);
                        }
                        break;

                    case "close":
                        onBackKeyPressed();
                        break;

                    // Unknown nc2 hosts go to the secondary client first, and are opened through
                    // ExternalLinkOpener only if it returns false or there is none.
                    default:
                        boolean b = false;
                        if (additionalWebViewClient != null) {
                            b = additionalWebViewClient.shouldOverrideUrlLoading(view, url);
                        }
                        if (!b) {
                            ExternalLinkOpener.open(url);
                        }
                        break;
                }

                // Returning true stops the WebView from trying to navigate to an nc2 URL itself.
                return true;
            }

            // handle ncmop scheme
            if (TextUtils.equals(scheme, "ncmop")) {
                // check host
                if (TextUtils.equals(uri.getHost(), "open_finder")) {
                    openImagePicker(uri);
                }
            } else {
                loadUrl(url);
            }

            if (additionalWebViewClient != null) {
                return additionalWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            return true;
        }

        /**
         * Expects a service_parameter query holding a JSON object with an uploadUrl string, and
         * starts the picker activity with that URL and the CS_IMAGE type. A missing parameter, bad
         * JSON or failed activity start is logged and ignored.
         */
        private void openImagePicker (Uri uri) {
            try {
                String query = uri.getQueryParameter("service_parameter");
                JSONObject serviceParameter = new JSONObject(query);
                String uploadUrl = serviceParameter.getString("uploadUrl");

                getContext().startActivity(new Intent(getContext(), Nc2ImagePickerActivity.class)
                        .putExtra("UPLOAD_URL", uploadUrl)
                        .putExtra("PICKER_TYPE", Nc2ImagePickerActivity.PickerType.CS_IMAGE.toString())
                );
            } catch (Exception e) {
                DebugLogger.debug(e);
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        /**
         * The listener runs first, then the secondary client, then the base class.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (onPageFinished != null) {
                onPageFinished.onPageFinished();
            }
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }


        /**
         * Five codes count as fatal: unknown, host lookup, IO, timeout and bad URL. Any other code
         * is only logged and forwarded.
         */
        private boolean isFatalError(int errorCode) {
            boolean result = false;
            switch (errorCode) {
                case ERROR_UNKNOWN:
                case ERROR_HOST_LOOKUP:// DNS_PROBE_FINISHED_NXDOMAIN
                case ERROR_IO:
                case ERROR_TIMEOUT:
                case ERROR_BAD_URL:
                    result = true;
                    break;

            }
            return result;
        }

        /**
         * On a fatal error the description, code and failing URL are shown as a toast and the
         * community view is closed. The secondary client is notified in every case, fatal or not.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLogger.warn(TAG, "onReceivedError : " + errorCode);
            if (isFatalError(errorCode)) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                String errorMessage = String.format("Error : %s (errorCode : %d, url : %s)", description, errorCode, failingUrl);
                onBackKeyPressedWithError(errorMessage);
            }

            if (additionalWebViewClient != null) {
                additionalWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        /**
         * With a secondary client on API 24 or above, the request is routed to the string overload
         * so the scheme handling above applies. Otherwise the base request overload decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (additionalWebViewClient != null && Build.VERSION.SDK_INT >= 24) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onLoadResource(view, url);
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (additionalWebViewClient != null && Build.VERSION.SDK_INT >= 23) {
                additionalWebViewClient.onPageCommitVisible(view, url);
            }
            super.onPageCommitVisible(view, url);
        }

        /**
         * When a secondary client exists, its result is returned as is, so a null response lets
         * the WebView load the resource normally.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (additionalWebViewClient != null) {
                return additionalWebViewClient.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (additionalWebViewClient != null && Build.VERSION.SDK_INT >= 21) {
                return additionalWebViewClient.shouldInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            }
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (additionalWebViewClient != null && Build.VERSION.SDK_INT >= 23) {
                additionalWebViewClient.onReceivedError(view, request, error);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (additionalWebViewClient != null && Build.VERSION.SDK_INT >= 23) {
                additionalWebViewClient.onReceivedHttpError(view, request, errorResponse);
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onFormResubmission(view, dontResend, resend);
            }
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.doUpdateVisitedHistory(view, url, isReload);
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * The secondary client is notified first, then the base implementation runs.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onReceivedSslError(view, handler, error);
            }
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            if (additionalWebViewClient != null && Build.VERSION.SDK_INT >= 21) {
                additionalWebViewClient.onReceivedClientCertRequest(view, request);
            }
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        /**
         * The secondary client's return value is ignored; only the base result decides whether the
         * key event is consumed.
         */
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.shouldOverrideKeyEvent(view, event);
            }
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onUnhandledKeyEvent(view, event);
            }
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onScaleChanged(view, oldScale, newScale);
            }
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
            if (additionalWebViewClient != null) {
                additionalWebViewClient.onReceivedLoginRequest(view, realm, account, args);
            }
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        /**
         * The secondary client's answer decides whether the app survives the render process loss;
         * without one, the base result is used.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (additionalWebViewClient != null) {
                return additionalWebViewClient.onRenderProcessGone(view, detail);
            }
            return super.onRenderProcessGone(view, detail);
        }
    }

    /**
     * Core chrome client: page progress drives the top bar, and the remaining callbacks are
     * forwarded to the secondary chrome client, with its return value used where one is expected
     * in most of them.
     */
    private class BCoreWebChromeClient extends WebChromeClient {

        public BCoreWebChromeClient() {

        }

        /**
         * Updates the top bar before forwarding, so the bar tracks progress even with no secondary
         * client.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            DebugLogger.info((Object) ("onProgressChanged: " + newProgress));
            setTopProgress(newProgress);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onProgressChanged(view, newProgress);
            }
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onReceivedIcon(view, icon);
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onShowCustomView(view, requestedOrientation, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onHideCustomView();
            }
        }

        /**
         * With no secondary client the base result is returned, which does not open a new window.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (additionalWebChromeClient != null) {
                return additionalWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onRequestFocus(view);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onCloseWindow(window);
            }
        }

        /**
         * JavaScript alert, confirm and prompt dialogs are decided by the secondary client when
         * there is one, otherwise by the base implementation.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (additionalWebChromeClient != null) {
                return additionalWebChromeClient.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (additionalWebChromeClient != null) {
                return additionalWebChromeClient.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (additionalWebChromeClient != null) {
                return additionalWebChromeClient.onJsPrompt(view, url, message, defaultValue, result);
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * The secondary client is notified, but its return value is ignored; the base result is
         * returned.
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onJsBeforeUnload(view, url, message, result);
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            }
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            }
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onGeolocationPermissionsHidePrompt();
            }
            super.onGeolocationPermissionsHidePrompt();
        }

        /**
         * With a secondary client on API 21 or above, the request is handed over entirely and the
         * method returns, so the base implementation does not also answer it.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (additionalWebChromeClient != null && Build.VERSION.SDK_INT >= 21) {
                additionalWebChromeClient.onPermissionRequest(request);
                return;
            }
            super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if (additionalWebChromeClient != null && Build.VERSION.SDK_INT >= 21) {
                additionalWebChromeClient.onPermissionRequestCanceled(request);
            }
            super.onPermissionRequestCanceled(request);
        }

        /**
         * The secondary client is notified, but only the base return value is used.
         */
        @Override
        public boolean onJsTimeout() {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onJsTimeout();
            }
            return super.onJsTimeout();
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
            }
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.onConsoleMessage(consoleMessage);
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (additionalWebChromeClient != null) {
                return additionalWebChromeClient.getDefaultVideoPoster();
            }
            return super.getDefaultVideoPoster();
        }

        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            if (additionalWebChromeClient != null) {
                return additionalWebChromeClient.getVideoLoadingProgressView();
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            if (additionalWebChromeClient != null) {
                additionalWebChromeClient.getVisitedHistory(callback);
            }
            super.getVisitedHistory(callback);
        }

        /**
         * On API 21 or above the secondary client decides and must invoke filePathCallback itself
         * when it returns true.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (additionalWebChromeClient != null && Build.VERSION.SDK_INT >= 21) {
                return additionalWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * Posting to the view's queue runs loadUrl on the UI thread even if this is called from
     * another thread. The script text is inserted without any percent-encoding, unlike the
     * upload-result path.
     */
    protected void callScript(final String script) {
        post(new Runnable() {
            public void run() {
                loadUrl(String.format("javascript:%s", script));
            }
        });
    }

    /**
     * Holds one listener; each call replaces the previous one, and null removes it.
     */
    public void setOnPageFinished(PageFinishedListener listener) {
        this.onPageFinished = listener;
    }

    public interface PageFinishedListener {
        void onPageFinished();
    }
}

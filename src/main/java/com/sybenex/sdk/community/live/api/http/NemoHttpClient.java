/*
 * Runs the singleton HTTP client for the Nemo API, which fetches sticker sheets, stickers and user
 * books with GET requests. Each public entry point fills in defaults through overloads and
 * validates its required IDs. The request object then builds its own URL from apiUrl and is sent
 * with optional extra query parameters and headers holding the stored session authorization and an
 * Accept-Language value. Replies go through processResponse, which parses the body into the given
 * response class and reports errors tagged with the request URI. The session is only read here,
 * never changed.
 */
package com.sybenex.sdk.community.live.api.http;

import static com.sybenex.sdk.community.live.CommunityLiveError.Domain.NEMO_HTTP_CLIENT;

import android.text.TextUtils;

import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community.live.CommunityLive;
import com.sybenex.sdk.community.live.CommunityLiveError;
import com.sybenex.sdk.community.live.api.ApiUtils;
import com.sybenex.sdk.community.live.api.http.nemo.request.RequestSheets;
import com.sybenex.sdk.community.live.api.http.nemo.request.RequestStickers;
import com.sybenex.sdk.community.live.api.http.nemo.request.RequestUserBook;
import com.sybenex.sdk.community.live.api.http.nemo.response.INemoApiResponse;
import com.sybenex.sdk.community.live.api.http.nemo.response.ResponseSheets;
import com.sybenex.sdk.community.live.api.http.nemo.response.ResponseStickers;
import com.sybenex.sdk.community.live.api.http.nemo.response.ResponseUserBook;
import com.sybenex.sdk.community.live.api.socket.MediaApiManager;
import com.sybenex.sdk.community.utils.CLog;
import com.sybenex.sdk.community.utils.LocaleUtils;

import java.util.List;
import java.util.Map;

/**
 * NEMO API 클라이언트
 */
public class NemoHttpClient extends BaseHttpApiClient {

    private static final String TAG = NemoHttpClient.class.getSimpleName();

    /**
     * Used as the default services value when a caller gives only apps.
     */
    public static final String SERVICES = "communitysdk";

    /**
     * Sort value in field-then-direction form, used by the getStickers overloads that do not take
     * a sort.
     */
    public static final String DEFAULT_SORT = "displayOrder,asc";

    /**
     * Lazily created singleton, built once on first use through the holder class.
     */
    public static NemoHttpClient get() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final NemoHttpClient INSTANCE = new NemoHttpClient();
    }

    /**
     * The Nemo base URL is read from the environment once, when the instance is created.
     */
    private NemoHttpClient() {
        super(CommunityLive.getEnvironment().getNemoApiUrl());
    }

    /**
     * 설정된 Apps 로 등록된 목록을 조회합니다.
     *
     * @param apps           조회하고자 하는 리소스의 Application ID
     * @param services       조회하고자 하는 리소스의 Service ID
     * @param requestCallback 요청 콜백
     **/
    public void getSheets(String apps, String services, MediaApiManager.RequestCallback<ResponseSheets> requestCallback) {
        getSheets(apps, services, null, requestCallback);
    }

    public void getSheets(String apps, MediaApiManager.RequestCallback<ResponseSheets> requestCallback) {
        // Fills in SERVICES and no extra parameters, so getSheets("x", cb) queries apps "x" with
        // services "communitysdk".
        getSheets(apps, SERVICES, null, requestCallback);
    }

    public void getSheets(String apps, String services, Map<String, Object> cParams, MediaApiManager.RequestCallback<ResponseSheets> requestCallback) {
        final RequestSheets request = new RequestSheets();

        // The request URI serves as the error tag here, and only apps is required; services may be
        // null through the four-argument overload.
        if (!ApiUtils.validateParameters(NEMO_HTTP_CLIENT, request.getUri(), requestCallback, apps))
            return;

        request.apps = apps;
        request.services = services;

        // The request object builds the full URL from the base URL, so the endpoint path lives in
        // the request class.
        final String url = request.getUrl(apiUrl);
        // cParams are extra query parameters merged in by HttpClient; the stored authorization is
        // sent even if it is absent, because nothing checks it.
        httpClient.get(url, request, cParams, makeHeader(limeSessionManager.getAuthorization()),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean isResponseSuccess, String responseBody, Map<String, List<String>> responseHeader, String errorMessage) {
                        // The transport success flag is ignored; only errorMessage and the parsed
                        // body decide the error.
                        processResponse(ResponseSheets.class, request.getUri(), responseBody, errorMessage, requestCallback);
                    }
                });
    }

    /**
     * 해당 Sticker Sheet ID 로 등록된 상세 목록을 조회합니다. 포맷은 지정하지 않습니다.
     *
     * @param sheetId         조회하고자 하는 리소스의 Sticker Sheet ID
     * @param requestCallback 요청 콜백
     */
    public void getStickers(String sheetId, MediaApiManager.RequestCallback<ResponseStickers> requestCallback) {
        // Passes a null format, which resolves to the String-format overload, so getStickers("s1",
        // cb) requests format null, sort "displayOrder,asc" and size 1000.
        getStickers(sheetId, null, requestCallback);
    }

    public void getStickers(String sheetId, int size, MediaApiManager.RequestCallback<ResponseStickers> requestCallback) {
        // This overload fixes the format to GIF but lets the caller choose the page size.
        getStickers(sheetId, Format.GIF, DEFAULT_SORT, size, null, requestCallback);
    }

    public void getStickers(String sheetId, String format, MediaApiManager.RequestCallback<ResponseStickers> requestCallback) {
        // Fixes the page size at 1000 and uses the default sort order.
        getStickers(sheetId, format, DEFAULT_SORT, 1000, null, requestCallback);
    }

    public void getStickers(String sheetId, String format, String sort, int size, Map<String, Object> cParams, MediaApiManager.RequestCallback<ResponseStickers> requestCallback) {
        final RequestStickers request = new RequestStickers();

        if (!ApiUtils.validateParameters(NEMO_HTTP_CLIENT, request.getUri(), requestCallback, sheetId))
            return;

        request.sheetId = sheetId;
        request.format = format;
        request.sort = sort;
        request.size = size;
        // The language is taken from the current core locale on each call, so a locale change
        // applies to the next request.
        request.lang = CommunityCore.getLocale();

        final String url = request.getUrl(apiUrl);
        httpClient.get(url, request, cParams, makeHeader(limeSessionManager.getAuthorization()),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean isResponseSuccess, String responseBody, Map<String, List<String>> responseHeader, String errorMessage) {
                        processResponse(ResponseStickers.class, request.getUri(), responseBody, errorMessage, requestCallback);
                    }
                });
    }

    /**
     * 유저 북을 조회합니다.
     *
     * @param userId         조회할 유저 ID
     * @param apps           조회하고자 하는 리소스의 Application ID
     * @param requestCallback 요청 콜백
     */
    @Deprecated
    public void getUserBook(String userId, String apps, MediaApiManager.RequestCallback<ResponseUserBook> requestCallback) {
        getUserBook(userId, apps, Format.GIF, requestCallback);
    }

    @Deprecated
    public void getUserBook(String userId, String apps, String format, MediaApiManager.RequestCallback<ResponseUserBook> requestCallback) {
        getUserBook(userId, apps, SERVICES, format, requestCallback);
    }

    /**
     * 유저가 등록해둔 sticker sheets를 조회합니다.
     *
     * @param userId         조회할 유저 ID
     * @param apps           조회하고자 하는 리소스의 Application ID
     * @param services       조회하고자 하는 리소스의 Service ID
     * @param format         (Optional) 응답 포맷. {@link Format} 참고
     * @param requestCallback 요청 콜백
     */
    @Deprecated
    public void getUserBook(String userId, String apps, String services, String format, MediaApiManager.RequestCallback<ResponseUserBook> requestCallback) {
        final RequestUserBook request = new RequestUserBook();

        // Both userId and apps are required, but userId is not stored on the request because it
        // becomes part of the URL path.
        if (!ApiUtils.validateParameters(NEMO_HTTP_CLIENT, request.getUri(), requestCallback, userId, apps))
            return;

        request.apps = apps;
        request.services = services;
        request.format = format;

        // The URL from getUrl is a format template, and userId is substituted into its
        // placeholder.
        final String url = String.format(request.getUrl(apiUrl), userId);
        // Uses the get overload without cParams, so no extra query parameters can be added to this
        // request.
        httpClient.get(url, request, makeHeader(limeSessionManager.getAuthorization()),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean isResponseSuccess, String responseBody, Map<String, List<String>> responseHeader, String errorMessage) {
                        processResponse(ResponseUserBook.class, request.getUri(), responseBody, errorMessage, requestCallback);
                    }
                });
    }

    /**
     * Works like the Lime processCallback, but the caller passes the response class and the URI
     * explicitly, so no method-to-class mapping is needed.
     */
    private <T extends INemoApiResponse> void processResponse(Class<T> responseClass, String uri, String responseBody, String errorMessage, MediaApiManager.RequestCallback<T> requestCallback) {
        T response = null;
        CommunityLiveError error = null;

        try {
            response = gson.fromJson(responseBody, responseClass);

            // A transport error message wins over the body; the parsed response, possibly null, is
            // passed on without rawData.
            if (!TextUtils.isEmpty(errorMessage)) {
                error = CommunityLiveError.build(NEMO_HTTP_CLIENT, uri, CommunityLiveError.Error.INVALID_RESPONSE.getErrorCode(), errorMessage);
                requestCallback.onResponse(response, error);
                return;
            }

            // An empty or null body makes gson return null, this call throws, and the catch block
            // reports INVALID_RESPONSE with an empty response instance.
            if (!response.isSucceed()) {
                error = CommunityLiveError.build(NEMO_HTTP_CLIENT, uri, response.error, response.text);
            }

            response.rawData = responseBody;
            requestCallback.onResponse(response, error);
        } catch (Exception e) {
            try {
                // Needs an accessible no-argument constructor; if there is none, the error is
                // logged and the callback receives the earlier response value, possibly null.
                response = responseClass.newInstance();
                response.rawData = responseBody;
            } catch (Exception e1) {
                CLog.e(TAG, "Exception : ", e1);
            }

            error = CommunityLiveError.build(NEMO_HTTP_CLIENT, uri, CommunityLiveError.Error.INVALID_RESPONSE.getErrorCode(), "Exception : " + e.getMessage());
            requestCallback.onResponse(response, error);
        }
    }

    @Override
    protected Map<String, String> makeHeader(String key) {
        final Map<String, String> defaultHeader = super.makeHeader(key);
        // Replaces any Accept-Language header from the base map with one built from the current
        // core locale.
        defaultHeader.put("Accept-Language", LocaleUtils.getAcceptLanguageHeader(CommunityCore.getLocale()));
        return defaultHeader;
    }

    /**
     * String values accepted as the format parameter of getStickers and getUserBook.
     */
    public static class Format {
        public static final String GIF = "gif";
        public static final String PNG = "png";
        public static final String APNG = "apng";
        public static final String WEBP = "webp";
        public static final String SPLIT = "split";
        public static final String MP4 = "mp4";
    }
}

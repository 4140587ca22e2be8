/*
 * Runs the singleton HTTP client for the Lime server: sign-up, login, room list, subscription info
 * and identity pre-checks. Each public method builds a request object, validates its required
 * arguments, serializes the request with gson and posts it to apiUrl plus a fixed path, with
 * headers from makeHeader. Login, sign-up and subscription info replies go through
 * processLoginCallback, which stores the authorization from the response headers or clears the
 * session; the other replies go straight to processCallback. The shared limeSessionManager is
 * written by those login-style calls and read by getRoomList and getSubscriptionInfo, so those two
 * only carry authorization after a successful login.
 */
package com.sybenex.sdk.community.live.api.http;

import static com.sybenex.sdk.community.live.CommunityLiveError.Domain.LIME_HTTP_CLIENT;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sybenex.sdk.community.live.CommunityLive;
import com.sybenex.sdk.community.live.CommunityLiveError;
import com.sybenex.sdk.community.live.api.ApiResponseMapper;
import com.sybenex.sdk.community.live.api.ApiUtils;
import com.sybenex.sdk.community.live.api.LimeConstants;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestGetSubscriptionInfo;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestLoginWithNpToken;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestLoginWithPassword;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestPreConditionIdentify;
import com.sybenex.sdk.community.live.api.http.broadcast.request.RequestSignUpWithPassword;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseGetSubscriptionInfo;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseLoginWithNpToken;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseLoginWithPassword;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponsePreConditionIdentify;
import com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseSignUpWithPassword;
import com.sybenex.sdk.community.live.api.request.IBroadcastServerRequest;
import com.sybenex.sdk.community.live.api.request.RequestGetRoomList;
import com.sybenex.sdk.community.live.api.response.IBroadcastServerResponse;
import com.sybenex.sdk.community.live.api.response.ResponseGetRoomList;
import com.sybenex.sdk.community.live.api.socket.MediaApiManager;
import com.sybenex.sdk.community.utils.CLog;
import com.sybenex.sdk.community.utils.IdentifierUtils;

import java.util.List;
import java.util.Map;

public class LimeHttpClient extends BaseHttpApiClient {

	private static final String TAG = LimeHttpClient.class.getSimpleName();
	
	/**
	 * The holder idiom creates the instance on the first call to get(), and JVM class
	 * initialization makes that creation happen once even across threads.
	 */
	public static LimeHttpClient get() {
		return LazyHolder.INSTANCE;
	}

	private static class LazyHolder {
		private static final LimeHttpClient INSTANCE = new LimeHttpClient();
	}

	/**
	 * The base URL is read from the environment only once, when the first get() builds the
	 * instance, so the environment must be ready before then.
	 */
	private LimeHttpClient() {
		super(CommunityLive.getEnvironment().getLimeApiUrl());
	}

	/**
	 * 라임에 로그인을 합니다.
	 * @param npToken  {@code npToken}
	 * @param gameCode 게임코드
	 * @param deviceId 디바이스아이디
	 * @param characterId 캐릭터 아이디
	 * @param callback 응답 처리할 콜백
	 */
	public void loginWithNpToken(@NonNull String npToken,
							 @NonNull String gameCode,
							 @NonNull String deviceId,
							 @Nullable String characterId,
							 @NonNull MediaApiManager.RequestCallback<ResponseLoginWithNpToken> callback) {
		// Delegates with serverId and locale set to null, so those fields are serialized as absent
		// or null in the request body.
		loginWithNpToken(npToken, gameCode, deviceId, characterId, null, null, callback);
	}

	/**
	 * 라임에 로그인을 합니다.
	 * @param npToken  {@code npToken}
	 * @param gameCode 게임코드
	 * @param deviceId 디바이스아이디
	 * @param characterId 캐릭터 아이디
	 * @param serverId 서버 아이디
	 * @param locale 언어
	 * @param callback 응답 처리할 콜백
	 */
	public void loginWithNpToken(@NonNull String npToken,
								 @NonNull String gameCode,
								 @NonNull String deviceId,
								 @Nullable String characterId,
								 @Nullable String serverId,
								 @Nullable String locale,
								 @NonNull MediaApiManager.RequestCallback<ResponseLoginWithNpToken> callback) {
		final RequestLoginWithNpToken request = new RequestLoginWithNpToken();

		// When validation fails, the method returns here and no request is posted; only npToken,
		// gameCode and deviceId are checked, and characterId, serverId and locale may be null.
		if (!ApiUtils.validateParameters(LIME_HTTP_CLIENT, request.getMethod(), callback, npToken, gameCode, deviceId))
			return;

		request.gameCode = gameCode;
		request.deviceId = deviceId;
		request.characterId = characterId;
		request.serverId = serverId;
		request.clientType = "MOBILE";
		request.locale = locale;

		// The npToken is not placed in the body; it goes in as the header key, so the server
		// authenticates this call from the header.
		httpClient.post(apiUrl + "/login/loginWithNpToken", gson.toJson(request), makeHeader(npToken),
				new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean isSucceed, String rawData, Map<String, List<String>> header, String errorMessage) {
						// Routed through processLoginCallback, so a successful reply replaces the
						// stored session authorization with the one in the response headers.
						processLoginCallback(request, isSucceed, header, rawData, errorMessage, callback);
					}
				});
	}

	/**
	 * 라임에 로그인을 합니다.
	 * @param username       사용자ID
	 * @param password       사용자비밀번호
	 * @param gameCode       게임코드
	 * @param deviceId       디바이스아이디
	 * @param callback 응답 처리할 콜백
	 */
	public void loginWithPassword(@NonNull String username,
							 @NonNull String password,
							 @NonNull String gameCode,
							 @NonNull String deviceId,
							 @NonNull MediaApiManager.RequestCallback<ResponseLoginWithPassword> callback) {
		final RequestLoginWithPassword request = new RequestLoginWithPassword();

		if (!ApiUtils.validateParameters(LIME_HTTP_CLIENT, request.getMethod(), callback, username, password, gameCode, deviceId))
			return;

		// The username is trimmed before sending, but the password is sent exactly as given, so
		// surrounding spaces in a password are kept.
		request.username = username.trim();
		request.password = password;
		request.gameCode = gameCode;
		request.deviceId = deviceId;
		request.clientType = "MOBILE";

		// Passes a null header key because no session exists yet when logging in with a password.
		httpClient.post(apiUrl + "/login/loginWithPassword", gson.toJson(request), makeHeader(null),
				new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean isSucceed, String rawData, Map<String, List<String>> header, String errorMessage) {
						processLoginCallback(request, isSucceed, header, rawData, errorMessage, callback);
					}
				});
	}

	/**
	 * 새로운 라임 계정을 생성합니다.
	 * @param username       사용자ID
	 * @param password       사용자비밀번호
	 * @param gameCode       게임코드
	 * @param deviceId       디바이스아이디
	 * @param callback 응답 처리할 콜백
	 */
	public void signUpWithPassword(@NonNull String username,
								  @NonNull String password,
								  @NonNull String gameCode,
								  @NonNull String deviceId,
								  @NonNull MediaApiManager.RequestCallback<ResponseSignUpWithPassword> callback) {
		final RequestSignUpWithPassword request = new RequestSignUpWithPassword();

		if (!ApiUtils.validateParameters(LIME_HTTP_CLIENT, request.getMethod(), callback, username, password, gameCode, deviceId))
			return;

		request.username = username.trim();
		request.password = password;
		request.gameCode = gameCode;
		request.deviceId = deviceId;
		request.clientType = "MOBILE";

		// Sign-up also uses processLoginCallback, so a successful sign-up leaves the client
		// holding the authorization from its response headers, just like a login.
		httpClient.post(apiUrl + "/login/signUpWithPassword", gson.toJson(request), makeHeader(null),
				new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean isSucceed, String rawData, Map<String, List<String>> header, String errorMessage) {
						processLoginCallback(request, isSucceed, header, rawData, errorMessage, callback);
					}
				});
	}

	/**
	 * 방 목록을 요청합니다.
	 * @param types         타입 목록
	 * @param cursor        (Optional) 다음 페이지 커서
	 * @param maxListCount  (Optional) 한 번에 요청할 방 개수
	 * @param order         (Optional) 정렬 컬럼명
	 * @param filter        (Optional) 필터
	 * @param callback 	    응답 처리할 콜백
	 */
	public void getRoomList(@NonNull String[] types,
							@Nullable String cursor,
							@Nullable Integer maxListCount,
							@Nullable String order,
							@Nullable String[] filter,
							@NonNull MediaApiManager.RequestCallback<ResponseGetRoomList> callback) {
		final IBroadcastServerRequest request;

		request = new RequestGetRoomList();

		// Only the types list is required; cursor, maxListCount, order and filter are optional
		// paging and sorting inputs.
		if (!ApiUtils.validateParameters(LIME_HTTP_CLIENT, request.getMethod(), callback, ApiUtils.asList(types)))
			return;

		((RequestGetRoomList)request).types = ApiUtils.asList(types);
		((RequestGetRoomList)request).cursor = cursor;
		((RequestGetRoomList)request).maxListCount = maxListCount;
		((RequestGetRoomList)request).order = order;
		((RequestGetRoomList)request).filter = ApiUtils.asList(filter);

		// The stored authorization is not validated here, so this request is sent even when no
		// login has happened yet.
		httpClient.post(apiUrl + "/stream/getRoomList", gson.toJson(request), makeHeader(limeSessionManager.getAuthorization()),
				new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean isSucceed, String rawData, Map<String, List<String>> header, String errorMessage) {
						// Uses processCallback directly, so a failed room list request leaves the
						// session unchanged.
						processCallback(request, rawData, errorMessage, callback);
					}
				});
	}

	/**
	 * 구독 정보를 요청합니다.
	 * @param callback 	             응답 처리할 콜백
	 */
	public void getSubscriptionInfo(@NonNull MediaApiManager.RequestCallback<ResponseGetSubscriptionInfo> callback) {
		final RequestGetSubscriptionInfo request = new RequestGetSubscriptionInfo();
		final String authorization = limeSessionManager.getAuthorization();
		// Unlike getRoomList, the stored authorization is a required parameter here, so without an
		// earlier successful login the method returns without posting.
		if (!ApiUtils.validateParameters(LIME_HTTP_CLIENT, request.getMethod(), callback, authorization))
			return;

		httpClient.post(apiUrl + "/user/getSubscriptionInfo", gson.toJson(request), makeHeader(authorization),
				new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean isSucceed, String rawData, Map<String, List<String>> header, String errorMessage) {
						// Because this goes through processLoginCallback, a reply whose transport
						// flag is false clears the whole session, not just this request's state.
						processLoginCallback(request, isSucceed, header, rawData, errorMessage, callback);
					}
				});
	}
	
	/**
	 * 게임 유저의 본인 인증 정보를 확인합니다.
	 * @param gameCode 게임코드(필수)
	 * @param characterId 캐릭터 아이디(옵셔널)
	 * @param serverId 서버 아이디(옵셔널)
	 * @param callback 응답 처리할 콜백(필수)
	 */
	public void preConditionIdentify(@NonNull String gameCode,
							 @Nullable String characterId,
							 @Nullable String serverId,
							 @NonNull MediaApiManager.RequestCallback<ResponsePreConditionIdentify> callback) {
		final RequestPreConditionIdentify request = new RequestPreConditionIdentify();
		if (!ApiUtils.validateParameters(LIME_HTTP_CLIENT, request.getMethod(), callback, gameCode))
			return;

		request.gameCode = gameCode;
		request.characterId = characterId;
		request.serverId = serverId;

		// Sent without session authorization, and its reply goes through processCallback, so the
		// session is neither read nor changed.
		httpClient.post(apiUrl + "/stream/preCondition/identify", gson.toJson(request), makeHeader(null),
				new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean isSucceed, String rawData, Map<String, List<String>> header, String errorMessage) {
						processCallback(request, rawData, errorMessage, callback);
					}
				});
	}
	
	/**
	 * Updates the session before handing off to processCallback, so by the time the caller's
	 * callback runs, the session already reflects this reply.
	 */
	private <REQ extends IBroadcastServerRequest, RES extends IBroadcastServerResponse> void processLoginCallback(
			@NonNull REQ request, boolean isSucceed, Map<String, List<String>> header,
			String rawData, String errorMessage, @NonNull MediaApiManager.RequestCallback<RES> callback) {
		// Branches on the transport flag from HttpClient, not on the parsed body, so a reply that
		// arrives but reports an error in its body still stores the header authorization.
		if (isSucceed) {
			limeSessionManager.setAuthorization(header);
		} else {
			limeSessionManager.clear();
		}

		processCallback(request, rawData, errorMessage, callback);
	}
	
	/**
	 * Parses the raw body into the response class mapped to the request's method and calls the
	 * callback with that response and an error, or null for no error; any exception in parsing or
	 * checking is turned into an INVALID_RESPONSE error.
	 */
	private <REQ extends IBroadcastServerRequest, RES extends IBroadcastServerResponse> void processCallback(
			@NonNull REQ request, String rawData, String errorMessage,
			@NonNull MediaApiManager.RequestCallback<RES> callback) {
		RES response = null;
		CommunityLiveError error = null;
		try {
			// The concrete response type comes from ApiResponseMapper keyed by request method, so
			// each new request type needs a mapping there.
			final Class<RES> responseClass = ApiResponseMapper.getResponseClass(request.getMethod());

			response = gson.fromJson(rawData, responseClass);

			// A non-empty transport error message takes priority over the body, and on this path
			// rawData is not copied onto the response.
			if (!TextUtils.isEmpty(errorMessage)) {
				error = CommunityLiveError.build(LIME_HTTP_CLIENT,request.getMethod(), CommunityLiveError.Error.INVALID_RESPONSE.getErrorCode(), errorMessage);
				callback.onResponse(response, error);
				return;
			}

			// If the body is empty, gson returns null and this call throws a NullPointerException.
			// For example, rawData "" with no errorMessage ends in the catch block with an empty
			// response and an INVALID_RESPONSE error.
			if (!response.isSucceed()) {
				// 응답 받은 error code로 셋팅
				error = CommunityLiveError.build(LIME_HTTP_CLIENT,request.getMethod(), response.error, response.text);
			}

			// The unparsed body is kept on the response so callers can read fields the response
			// class does not model.
			response.rawData = rawData;
			callback.onResponse(response, error);
		} catch (Exception e) {
			try {
				// Builds an empty response by reflection so the callback still gets an object
				// carrying rawData; if that fails, the response keeps its earlier value, which may
				// be null.
				response = ApiResponseMapper.<RES>getResponseClass(request.getMethod()).newInstance();
				response.rawData = rawData;
			} catch (Exception e1) {
				CLog.e(TAG,"Exception : ", e1);
			}
			// The error text is "Exception : " followed by the exception's message, for example
			// "Exception : null" for a bare NullPointerException.
			error = CommunityLiveError.build(LIME_HTTP_CLIENT,request.getMethod(), CommunityLiveError.Error.INVALID_RESPONSE.getErrorCode(), "Exception : " +e.getMessage());
			callback.onResponse(response, error);
		}
	}
	
	@Override
	protected Map<String, String> makeHeader(String key) {
		final Map<String, String> defaultHeader = super.makeHeader(key);
		// A fresh trace id is generated on every call, so each request is tagged with its own id,
		// and the common headers overwrite any same-named headers from the base map.
		defaultHeader.putAll(LimeConstants.makeRequestCommonHeader(IdentifierUtils.generateTraceId()));
		return defaultHeader;
	}
}

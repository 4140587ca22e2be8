/*
 * Static factories that build session-related NcHttpRequest objects for fetching an authn token,
 * logging in, logging out and refreshing a session. Each pairs an optional JSON body with a
 * SESSION-type access token and the caller's listener.
 */
package com.sybenex.android.mop.api.requests;

import com.sybenex.android.mop.NcAccessToken;
import com.sybenex.android.mop.NcAuthProvider;
import com.sybenex.android.mop.NcHttpRequest;
import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.NcJSONObject;

public class AuthRequest {

	public static NcHttpRequest getAuthnToken(String appId, String sessionToken, BaseHttpRequest.Listener listener) {
		NcAccessToken accessToken = new NcAccessToken(NcAccessToken.Type.SESSION, sessionToken);
		NcJSONObject json = new NcJSONObject();
		json.put("app_id", appId);
		return new NcHttpRequest(1, Apis.AUTHN_TOKEN, json, accessToken, listener);
	}

	public static NcHttpRequest login(String authnToken, NcAuthProvider authProvider, BaseHttpRequest.Listener listener) {
		// A null provider falls back to Np, which the switch below leaves without an
		// auth_provider_code.
		if (authProvider == null) {
			authProvider = NcAuthProvider.Np;
		}
		NcJSONObject json = new NcJSONObject();
		// Only Google, Facebook, Beanfun and Guest send their provider code; any other provider
		// sends just the token and the persistent flag.
		switch (authProvider) {
			case Google:
			case Facebook:
			case Beanfun:
			case Guest:
				json.put("auth_provider_code", authProvider.getCode());
				break;

			default:
				break;
		}
		json.put("authn_token", authnToken);
		json.put("persistent", 1);
		NcAccessToken accessToken = new NcAccessToken(NcAccessToken.Type.SESSION, authnToken);

		return new NcHttpRequest(1, Apis.SESSION_TOKEN, json, accessToken, listener);
	}

	public static NcHttpRequest logout(String sessionId, BaseHttpRequest.Listener listener) {
		// The SESSIONS template is handed over unformatted and with no body, unlike
		// refreshSession, which fills the session id into the path itself.
		NcHttpRequest.UrlFormatWithSession url = new NcHttpRequest.UrlFormatWithSession(Apis.SESSIONS);
		final NcAccessToken accessToken = new NcAccessToken(NcAccessToken.Type.SESSION, sessionId);
		return new NcHttpRequest(3, url, null, accessToken, listener);
	}

	public static NcHttpRequest refreshSession(String sessionId, String sessionSecret, BaseHttpRequest.Listener listener) {
		String url = String.format(Apis.SESSIONS, sessionId);
		NcAccessToken accessToken = new NcAccessToken(NcAccessToken.Type.SESSION, sessionId);

		NcJSONObject jsonObject = new NcJSONObject();
		jsonObject.put("session_secret", sessionSecret);

		return new NcHttpRequest(1, url, jsonObject, accessToken, listener);
	}
}

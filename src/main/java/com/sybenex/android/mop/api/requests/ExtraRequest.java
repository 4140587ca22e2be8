/*
 * Builds a reporting request that sends a caller-built JSON body to the report endpoint.
 */
package com.sybenex.android.mop.api.requests;

import com.sybenex.android.mop.NcAccessToken;
import com.sybenex.android.mop.NcHttpRequest;
import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.NcJSONObject;

public class ExtraRequest {

	/**
	 * Reporting API를 호출한다.
	 * @param body 전송할 내용을 json형태로 전달
	 */
	public static NcHttpRequest report(NcJSONObject body, final String sessionId, BaseHttpRequest.Listener listener) {
		// The session id doubles as the SESSION access token, and the body is passed on as given.
		NcAccessToken accessToken = new NcAccessToken(NcAccessToken.Type.SESSION, sessionId);
		return new NcHttpRequest(1, Apis.REPORT, body, accessToken, listener);
	}
}

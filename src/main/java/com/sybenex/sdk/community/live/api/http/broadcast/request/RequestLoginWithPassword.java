/*
 * Carries the same five fields as RequestSignUpWithPassword but a different path, which is the key
 * ApiResponseMapper uses to find ResponseLoginWithPassword.
 */
package com.sybenex.sdk.community.live.api.http.broadcast.request;

import com.sybenex.sdk.community.live.api.request.IBroadcastServerRequest;

/** POST /login/loginWithPassword */
public class RequestLoginWithPassword implements IBroadcastServerRequest {
    public String username;
    public String password;
    public String gameCode;
    public String deviceId;
    public String clientType;

    @Override
    public String getMethod() {
        return "/login/loginWithPassword";
    }
}

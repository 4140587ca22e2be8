/*
 * The public fields are the login's parameters, and the NP token itself is not among them;
 * getMethod's path keys ResponseLoginWithNpToken in ApiResponseMapper.
 */
package com.sybenex.sdk.community.live.api.http.broadcast.request;

import com.sybenex.sdk.community.live.api.request.IBroadcastServerRequest;

/** POST /login/loginWithNpToken */
public class RequestLoginWithNpToken implements IBroadcastServerRequest {
    public String gameCode;
    public String deviceId;
    public String characterId;
    public String serverId;
    public String clientType;
    public String locale;

    @Override
    public String getMethod() {
        return "/login/loginWithNpToken";
    }
}

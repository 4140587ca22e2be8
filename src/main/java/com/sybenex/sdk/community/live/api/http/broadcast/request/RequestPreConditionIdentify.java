/*
 * Names the game, character and server whose identity check is asked for; its path keys
 * ResponsePreConditionIdentify in ApiResponseMapper.
 */
package com.sybenex.sdk.community.live.api.http.broadcast.request;

import com.sybenex.sdk.community.live.api.request.IBroadcastServerRequest;

/** POST /stream/preCondition/identify */
public class RequestPreConditionIdentify implements IBroadcastServerRequest {
    public String gameCode;
    public String characterId;
    public String serverId;

    @Override
    public String getMethod() {
        return "/stream/preCondition/identify";
    }
}

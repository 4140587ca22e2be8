/*
 * On error, ApiUtils.validateParameters passes a null answer along with the CommunityLiveError.
 */
package com.sybenex.sdk.community.live.api.socket;

import com.sybenex.sdk.community.live.CommunityLiveError;

public class MediaApiManager {
    public interface RequestCallback<T> {
        void onResponse(T response, CommunityLiveError error);
    }
}

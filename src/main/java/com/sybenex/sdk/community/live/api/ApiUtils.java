package com.sybenex.sdk.community.live.api;

import android.text.TextUtils;

import com.sybenex.sdk.community.live.CommunityLiveError;
import com.sybenex.sdk.community.live.api.socket.MediaApiManager;

import java.util.Arrays;
import java.util.List;

public class ApiUtils {
    /**
     * False, after answering the callback with INVALID_PARAMETER, when a required value is null
     * or an empty string.
     */
    public static <T> boolean validateParameters(CommunityLiveError.Domain domain, String uri,
                                                 MediaApiManager.RequestCallback<T> callback, Object... params) {
        for (Object param : params) {
            if (param == null || (param instanceof String && TextUtils.isEmpty((String) param))) {
                callback.onResponse(null, CommunityLiveError.build(domain, uri,
                        CommunityLiveError.Error.INVALID_PARAMETER.getErrorCode(), "Invalid parameter"));
                return false;
            }
        }
        return true;
    }

    /** The array as a list; null stays null. */
    public static <T> List<T> asList(T[] array) {
        return array == null ? null : Arrays.asList(array);
    }
}

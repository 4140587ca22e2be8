package com.sybenex.android.mop;

import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.NcResultBuilder;

/**
 * Base of the SDK's managers: a request refused for its session (status 401) ends the stored
 * session before the caller is told.
 */
public class BaseManager {
    private static final String TAG = "BaseManager";

    interface CheckSessionCallback {
        void onCompleted(HttpResponse response);
    }

    protected void checkSessionError(HttpResponse response, CheckSessionCallback callback) {
        if (response.getError() != null && response.getError().optInt("status") == 401) {
            LogUtils.w(TAG, "session refused, logged out");
            NcPreference.putSession(null);
        }
        callback.onCompleted(response);
    }

    /** Ends the stored session and answers NOT_LOGGED_IN under the domain. */
    protected void logoutInternalWithCallback(NcError.Domain domain, NcCallback callback) {
        NcPreference.putSession(null);
        if (callback != null) {
            callback.onCompleted(NcResultBuilder.buildError(domain, NcError.Error.NOT_LOGGED_IN));
        }
    }

    protected void sendInitializeError(NcError.Error error, NcCallback callback) {
        if (callback != null) {
            callback.onCompleted(NcResultBuilder.buildError(NcError.Domain.INITIALIZE, error));
        }
    }
}

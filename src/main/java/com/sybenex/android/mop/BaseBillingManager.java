/*
 * Shared pre-flight check for billing entry points: it returns true, after notifying the caller
 * where needed, whenever a purchase must not start.
 */
package com.sybenex.android.mop;

import android.text.TextUtils;

import com.sybenex.android.mop.billing.BillingStatus;
import com.sybenex.android.mop.utils.LogUtils;

public class BaseBillingManager extends BaseManager {
    private final static String TAG = BaseBillingManager.class.getSimpleName();

    /**
     * Checks run in order; the first failure wins. A purchase already running returns true with
     * only a warning log and no callback, while the later failures report through the callback or
     * log out.
     */
    protected boolean checkCommonError(NcCallback callback) {
        LogUtils.d(TAG, "check common error");
        if (BillingStatus.getInstance().isRunning()) {
            LogUtils.w(TAG, "Warning : BillingManager is running.");
            return true;
        }
        else if (!NcMobileSdk.isInitialized()) {
            sendInitializeError(NcError.Error.NOT_INITIALIZED, callback);
            return true;
        }
        else if(TextUtils.isEmpty(NcPreference.getSession())) {
            logoutInternalWithCallback(NcError.Domain.INITIALIZE, callback);
            return true;
        }
        else if(TextUtils.isEmpty(NcMobileSdk.getAppId()) || TextUtils.isEmpty(NcMobileSdk.getAppSignature())) {
            sendInitializeError(NcError.Error.EMPTY_APP_ID_OR_APP_SIGNATURE, callback);
            return true;
        }
        return false;
    }
}

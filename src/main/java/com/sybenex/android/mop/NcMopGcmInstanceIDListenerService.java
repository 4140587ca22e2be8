/*
 * When the instance ID service reports a token refresh, this starts
 * NcMopGcmRegistrationIntentService with the register action, so a new device token is fetched and
 * handed to PushManager.
 */
package com.sybenex.android.mop;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.sybenex.android.mop.utils.LogUtils;

public final class NcMopGcmInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "NcMopGcmInstanceIDListenerService";

    @Override
    public void onTokenRefresh() {
        LogUtils.n(TAG, "onTokenRefresh!!!!!");

        Intent intent = new Intent(this, NcMopGcmRegistrationIntentService.class);
        intent.putExtra(NcMopGcmRegistrationIntentService.BUNDLE_ACTION, NcMopGcmRegistrationIntentService.ACTION_REGISTER_DEVICE);
        startService(intent);
    }
}

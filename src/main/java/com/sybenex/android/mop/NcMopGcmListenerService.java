/*
 * Handles incoming GCM messages: it stores this service's application context in NcMobileSdk, then
 * builds and shows a notification only when the message's sender matches the configured GCM sender
 * ID.
 */
package com.sybenex.android.mop;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.ResourceUtils;

public class NcMopGcmListenerService extends GcmListenerService {

    private static final String TAG = "NcMopGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        LogUtils.d(TAG, "onMessageReceived - from : " + from + " / " + data);
        // This runs first so that SDK calls needing a context work even if initialize never ran in
        // this process.
        NcMobileSdk.setApplicationContext(getApplicationContext());

        boolean valid = validateNotification(from);
        // GCM RECEIVE 핸들링
        if (valid) {
            NotificationManager.get(getApplicationContext()).showNotification(this, NotificationManager.get(getApplicationContext()).generateNotificationData(this, "com.sybenex.android.mop.ACTION_GCM_RECEIVE", data));
        }
    }

    private boolean validateNotification(String from) {
        // TextUtils.equals is null-safe; a message from any other sender is dropped silently.
        if (!TextUtils.equals(from, ResourceUtils.getGcmSenderId(this))) {
            return false;
        }

        return true;
    }
}

/*
 * Runs push-token jobs one intent at a time on the IntentService worker thread. The int extra
 * stored under BUNDLE_ACTION picks the job: register, unregister, update or query. Register,
 * update and query each fetch a GCM token for the configured sender ID and pass it to the matching
 * PushManager request. Unregister instead deletes that token and then asks PushManager to
 * unregister.
 */
package com.sybenex.android.mop;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.ResourceUtils;

import java.io.IOException;

public final class NcMopGcmRegistrationIntentService extends IntentService {

    private static final String TAG = "NcMopGcmRegistrationIntentService";
    public static final int ACTION_REGISTER_DEVICE = 0;
    public static final int ACTION_UNREGISTER_DEVICE = 1;
    public static final int ACTION_UPDATE_DEVICE = 2;
    public static final int ACTION_GET_DEVICE = 3;
    public static final String BUNDLE_ACTION = "action";

    public NcMopGcmRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing extra yields -1, which goes to default like any unknown value, so nothing
        // happens.
        final int action = intent.getIntExtra(BUNDLE_ACTION, -1);
        switch (action) {
            case ACTION_REGISTER_DEVICE:
                registerDevice();
                break;

            case ACTION_UNREGISTER_DEVICE:
                unregisterDevice();
                break;

            case ACTION_UPDATE_DEVICE:
                updateDevice();
                break;

            case ACTION_GET_DEVICE:
                getDevice();
                break;

            default:
                break;
        }
    }

    private void registerDevice() {
        PushManager.get().requestRegisterDeviceToken(getDeviceToken());
    }

    private void unregisterDevice() {
        InstanceID instanceId = InstanceID.getInstance(this);

        try {
            // Both token calls lock on the TAG constant, so deleteToken and getToken from this
            // class never overlap.
            synchronized (TAG) {
                instanceId.deleteToken(ResourceUtils.getGcmSenderId(this), "GCM");
            }
        } catch(IOException ioE) {
            LogUtils.e(TAG, "IOException : ", ioE);
        }

        // This runs even when deleteToken failed with an IOException, which is only logged.
        PushManager.get().requestUnregisterDeviceToken();
    }

    private void updateDevice() {
        PushManager.get().requestUpdateDeviceTokenOptions(getDeviceToken());
    }

    private void getDevice() {
        PushManager.get().requestGetDeviceTokenInfo(getDeviceToken());
    }

    private String getDeviceToken() {
        String instanceId = null;
        InstanceID id = InstanceID.getInstance(this);
        try {
            synchronized (TAG) {
                instanceId = id.getToken(ResourceUtils.getGcmSenderId(this),
                        "GCM", null);
            }
        } catch (Exception e) {
            // After any exception the token stays null, and that null is what gets passed to
            // PushManager.
            LogUtils.e(TAG, "Exception : ", e);
        }

        LogUtils.d(TAG, "InstanceId : " + instanceId);

        return instanceId;
    }
}

/*
 * Calls the push device endpoints through NcHttpRequest, with one request for each public method.
 * Each request is sent once, and carries the stored session as its token when there is one. The
 * device id is the install GUID from Utils, URL-encoded where it forms part of the path. The
 * caller gets no result: send's listener only logs the data or the error under the given label.
 */
package com.sybenex.android.mop;

import android.text.TextUtils;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.LogUtils;

/**
 * This device's push token at the platform's push API (/push/v1.0/devices/{device id}): register,
 * unregister, update its options (language, time zone) and read what the server holds. The
 * answers are logged.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final String DEVICES = "/push/v1.0/devices";
    private static final PushManager instance = new PushManager();

    public static PushManager get() {
        return instance;
    }

    private String deviceId() {
        // Encoded because the GUID is used as a path segment.
        return Utils.UrlEncode(Utils.getDeviceGuid(NcMobileSdk.getApplicationContext()));
    }

    private void send(int method, String path, NcJSONObject body, final String what) {
        String session = NcPreference.getSession();
        // Without a stored session the request goes out without an Authorization header.
        NcAccessToken token = TextUtils.isEmpty(session) ? null : new NcAccessToken(NcAccessToken.Type.SESSION, session);
        new NcHttpRequest(method, path, body, token, new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                LogUtils.d(TAG, "%s: %s", what, response.getData());
            }

            @Override
            public void onError(HttpResponse response) {
                LogUtils.e(TAG, "%s failed: %s", what, response.getError());
            }
        }).execute();
    }

    /**
     * The raw GUID goes in the JSON body, where no URL encoding is needed.
     */
    public void requestRegisterDeviceToken(String token) {
        send(1, DEVICES, new NcJSONObject()
                .put("app_id", NcMobileSdk.getAppId())
                .put("device_id", Utils.getDeviceGuid(NcMobileSdk.getApplicationContext()))
                .put("token", token), "register");
    }

    public void requestUnregisterDeviceToken() {
        send(3, DEVICES + "/" + deviceId(), null, "unregister");
    }

    public void requestUpdateDeviceTokenOptions(String token) {
        send(1, DEVICES + "/" + deviceId() + "/options", new NcJSONObject()
                .put("token", token)
                .put("language_code", NcMobileSdk.getLanguageCode())
                .put("time_zone_offset", NcMobileSdk.getTimeZoneOffset()), "update");
    }

    public void requestGetDeviceTokenInfo(String token) {
        // The token travels as a URL-encoded query parameter, because this GET sends no body.
        send(0, DEVICES + "/" + deviceId() + "?token=" + Utils.UrlEncode(String.valueOf(token)), null, "get");
    }
}

package com.sybenex.community.activity;

import com.sybenex.sdk.mtalk.lime.LimeApi;

/** After the voice chat logout the app restarts, whatever its outcome. */
class VoiceLogoutCallback implements LimeApi.LogoutCallback {
    private final SettingActivity activity;

    VoiceLogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout(boolean success) {
        activity.runOnUiThread(activity::restartApp);
    }
}

package com.sybenex.community.activity;

import android.content.DialogInterface;

import com.sybenex.community.AccountManager;

/** All-device logout confirmed: every session of the account ends, then the app restarts. */
class AllDeviceLogoutListener implements DialogInterface.OnClickListener {
    private final SettingActivity activity;

    AllDeviceLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoading();
        AccountManager.getInstance().logoutAllDevices(activity, activity::restartApp);
    }
}

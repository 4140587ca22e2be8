/*
 * Confirms the logout dialog by calling the settings screen's logout; which button was pressed is
 * not checked.
 */
package com.sybenex.community.activity;

import android.content.DialogInterface;

/** Logout confirmed. */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}

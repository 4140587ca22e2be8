package com.sybenex.community.activity;

import android.widget.CompoundButton;

/** Stores the master push switch; the ad and night switches can change only while it is on. */
class PushSwitchListener extends SwitchPrefListener {
    PushSwitchListener(SettingActivity activity) {
        super(activity, "push_on_off");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        activity.adPushOnOffSwitch.setEnabled(isChecked);
        activity.nightPushOnOffSwitch.setEnabled(isChecked);
    }
}

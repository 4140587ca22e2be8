package com.sybenex.community.activity;

import android.widget.CompoundButton;

import com.sybenex.community.utils.EventTracker;

/** Stores the master push switch; the ad and night switches can change only while it is on. */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    PushSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.putBoolean(activity.getApplicationContext(), "NC Community", "push_on_off", isChecked);
        activity.adPushOnOffSwitch.setEnabled(isChecked);
        activity.nightPushOnOffSwitch.setEnabled(isChecked);
    }
}

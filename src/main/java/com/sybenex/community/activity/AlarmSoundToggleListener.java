package com.sybenex.community.activity;

import android.widget.CompoundButton;

import com.sybenex.community.utils.EventTracker;

/** Stores the alarm sound switch. */
class AlarmSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    AlarmSoundToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.putBoolean(activity.getApplicationContext(), "NC Community", "alarm_sound", isChecked);
    }
}

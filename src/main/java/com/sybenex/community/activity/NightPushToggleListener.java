package com.sybenex.community.activity;

import android.widget.CompoundButton;

import com.sybenex.community.utils.EventTracker;

/** Stores the night push switch. */
class NightPushToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    NightPushToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.putBoolean(activity.getApplicationContext(), "NC Community", "night_push_on_off", isChecked);
    }
}

package com.sybenex.community.activity;

import android.widget.CompoundButton;

import com.sybenex.community.utils.EventTracker;

/** Stores the vibrate switch. */
class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    VibrateToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.putBoolean(activity.getApplicationContext(), "NC Community", "vibrate", isChecked);
    }
}

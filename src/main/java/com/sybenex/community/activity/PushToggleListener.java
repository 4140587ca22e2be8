package com.sybenex.community.activity;

import android.widget.CompoundButton;

import com.sybenex.community.utils.EventTracker;

/** Stores the ad push switch. */
class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    PushToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.putBoolean(activity.getApplicationContext(), "NC Community", "ad_push_on_off", isChecked);
    }
}

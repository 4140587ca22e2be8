/*
 * Base listener for the settings switches. Each change writes the new state as a boolean through
 * EventTracker, under the subclass's key in the "NC Community" group.
 */
package com.sybenex.community.activity;

import android.widget.CompoundButton;

import com.sybenex.community.utils.EventTracker;

/** Stores a settings switch under its key in the "NC Community" group. */
class SwitchPrefListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Package-visible so subclasses can reach the screen's other switches.
     */
    final SettingActivity activity;
    private final String key;

    SwitchPrefListener(SettingActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.putBoolean(activity.getApplicationContext(), "NC Community", key, isChecked);
    }
}

package com.sybenex.community.activity;

/** Stores the alarm sound switch. */
class AlarmSoundToggleListener extends SwitchPrefListener {
    AlarmSoundToggleListener(SettingActivity activity) {
        super(activity, "alarm_sound");
    }
}

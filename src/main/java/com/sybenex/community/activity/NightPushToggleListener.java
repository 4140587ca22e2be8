package com.sybenex.community.activity;

/** Stores the night push switch. */
class NightPushToggleListener extends SwitchPrefListener {
    NightPushToggleListener(SettingActivity activity) {
        super(activity, "night_push_on_off");
    }
}

package com.sybenex.community.activity;

/** Stores the ad push switch. */
class PushToggleListener extends SwitchPrefListener {
    PushToggleListener(SettingActivity activity) {
        super(activity, "ad_push_on_off");
    }
}

/*
 * Hands the settings screen and the preference key "vibrate" to the shared switch-preference
 * listener, adding nothing of its own.
 */
package com.sybenex.community.activity;

/** Stores the vibrate switch. */
class VibrateToggleListener extends SwitchPrefListener {
    VibrateToggleListener(SettingActivity activity) {
        super(activity, "vibrate");
    }
}

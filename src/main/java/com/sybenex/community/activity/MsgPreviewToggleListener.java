package com.sybenex.community.activity;

import android.widget.CompoundButton;

import com.sybenex.community.utils.EventTracker;

/** Stores the message preview switch. */
class MsgPreviewToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    MsgPreviewToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.putBoolean(activity.getApplicationContext(), "NC Community", "msg_preview", isChecked);
    }
}

package com.sybenex.community.activity;

/** Stores the message preview switch. */
class MsgPreviewToggleListener extends SwitchPrefListener {
    MsgPreviewToggleListener(SettingActivity activity) {
        super(activity, "msg_preview");
    }
}

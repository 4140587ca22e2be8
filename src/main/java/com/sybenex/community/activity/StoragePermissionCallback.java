package com.sybenex.community.activity;

import com.sybenex.community.utils.PermissionHelper;

/** Storage access already granted: the share goes out at once. */
class StoragePermissionCallback implements PermissionHelper.Callback {
    private final ShareActivity activity;

    StoragePermissionCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.shareToChecked();
    }
}

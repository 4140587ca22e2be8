package com.sybenex.community.activity;

import android.view.View;

/** The gallery's send action: hands the chosen images back. */
class SendClickListener implements View.OnClickListener {
    private final GalleryActivity activity;

    SendClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickSave(v);
    }
}

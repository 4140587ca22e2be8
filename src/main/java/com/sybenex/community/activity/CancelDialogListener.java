package com.sybenex.community.activity;

import android.app.Activity;
import android.content.DialogInterface;

/** "Yes" on the gallery's cancel question: leaves without a choice. */
class CancelDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    CancelDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

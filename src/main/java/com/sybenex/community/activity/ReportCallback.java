package com.sybenex.community.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;

/** The server's answer to a report of an article or a comment: done closes the screen, a failure says so. */
class ReportCallback<T> implements Nc2ApiCallback<T> {
    private final ReportActivity activity;
    private final Dialog dialog;

    ReportCallback(ReportActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Nc2ApiResponse<T> response) {
        dialog.dismiss();
        if (response.isSuccess()) {
            Toast.makeText(activity, R.string.nc2_success_report, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.nc2_fail, Toast.LENGTH_SHORT).show();
        }
    }
}

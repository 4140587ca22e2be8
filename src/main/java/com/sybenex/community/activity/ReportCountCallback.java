package com.sybenex.community.activity;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2User;

/** Today's report quota of the user: the screen keeps the limit and the count and shows what is left. */
class ReportCountCallback implements Nc2ApiCallback<Nc2User.ReportInfo> {
    private final ReportActivity activity;

    ReportCountCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Nc2ApiResponse<Nc2User.ReportInfo> response) {
        if (!response.isSuccess()) {
            return;
        }
        activity.reportLimit = response.result.reportLimit;
        activity.reportedCount = response.result.reportCount;
        activity.remainText.setText(activity.getString(R.string.report_remain,
                Math.max(0, activity.reportLimit - activity.reportedCount), activity.reportLimit));
    }
}

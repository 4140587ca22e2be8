/*
 * Reacts to the server's answer on marking one alarm read. Only when the request worked and the
 * notice screen is still open does it clear the alarm's new flag and redraw the whole list.
 */
package com.sybenex.community.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.nc2sdk.api.Nc2Alarm;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;

/** Once the server has marked the alarm read, its row loses the unread mark. */
class MarkAsReadCallback implements Nc2ApiCallback<Boolean> {
    private final Nc2Alarm alarm;
    private final CommunityNoticeActivity activity;
    private final RecyclerView list;

    MarkAsReadCallback(Nc2Alarm alarm, CommunityNoticeActivity activity, RecyclerView list) {
        this.alarm = alarm;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onResult(Nc2ApiResponse<Boolean> response) {
        // A failed request leaves the alarm flagged new, and a closing screen's list is not
        // touched.
        if (response.isSuccess() && !activity.isFinishing()) {
            alarm.isNew = false;
            list.getAdapter().notifyDataSetChanged();
        }
    }
}

package com.sybenex.community.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.community.adapter.NoticeListAdapter;
import com.sybenex.nc2sdk.api.Nc2Alarm;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

/** The alarm list from the server fills the screen's list; the screen then shows the list or its empty message. */
class AlarmCallback implements NeNetworkCallBack<Nc2Alarm[]> {
    private final CommunityNoticeActivity activity;

    AlarmCallback(CommunityNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NeNetworkResponse<Nc2Alarm[]> response) {
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            ((NoticeListAdapter) list.getAdapter()).setItems(response.getResult());
        }
        CommunityNoticeActivity.refreshListVisibility(activity);
    }
}

/*
 * Forwards the swipe gesture to CommunityNoticeActivity.reloadAlarms for the screen it was built
 * with, and keeps no state of its own.
 */
package com.sybenex.community.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh loads the alarms again. */
class AlarmRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CommunityNoticeActivity activity;

    AlarmRefreshListener(CommunityNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CommunityNoticeActivity.reloadAlarms(activity);
    }
}

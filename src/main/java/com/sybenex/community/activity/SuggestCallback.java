/*
 * Handles the server's suggestions for the search screen. It always clears the pending flag first.
 * If the screen is alive and the request worked, it takes the history list out of recent mode and
 * fills it with the results.
 */
package com.sybenex.community.activity;

import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import java.util.ArrayList;
import java.util.Arrays;

/** The server's suggestions for the typed words replace the list under the search field. */
class SuggestCallback implements NeNetworkCallBack<String[]> {
    private final SearchActivity activity;

    SuggestCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NeNetworkResponse<String[]> response) {
        // The flag is cleared before any early return, so a failed answer or a closing screen
        // leaves no request marked pending.
        activity.suggestPending = false;
        if (activity.isFinishing() || !response.isSuccess()) {
            return;
        }
        activity.historyAdapter.setRecentMode(false);
        activity.updateHistory(new ArrayList<>(Arrays.asList(response.getResult())));
    }
}

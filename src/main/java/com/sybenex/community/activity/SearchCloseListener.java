package com.sybenex.community.activity;

import androidx.appcompat.widget.SearchView;

/** Clearing the search field goes back to the recent searches. */
class SearchCloseListener implements SearchView.OnCloseListener {
    private final SearchActivity activity;

    SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.onClickTextDelete(null);
        return true;
    }
}

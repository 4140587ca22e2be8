package com.sybenex.community.activity;

import android.view.View;

/** A tap on the search field shows the recent searches or the suggestions for its words. */
class SearchClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickInput(v);
    }
}

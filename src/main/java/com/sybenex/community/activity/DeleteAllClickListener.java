package com.sybenex.community.activity;

import android.view.View;

/** The footer of the recent searches deletes them all. */
class DeleteAllClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    DeleteAllClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickDeleteAll(v);
    }
}

package com.sybenex.community.activity;

import android.view.View;

/** A tap on a reason cell makes it the chosen reason. */
class ReasonClickListener implements View.OnClickListener {
    private final ReportActivity.ReasonAdapter adapter;
    private final int position;

    ReasonClickListener(ReportActivity.ReasonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}

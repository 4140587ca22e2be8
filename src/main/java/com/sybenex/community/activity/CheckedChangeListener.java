/*
 * Reloads the event board's list when the running/closed switch changes, by calling showFragment
 * for any checked id.
 */
package com.sybenex.community.activity;

import android.widget.RadioGroup;

/** The event board's running/closed switch shows that list. */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final CommunityArticleListActivity activity;

    CheckedChangeListener(CommunityArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.showFragment();
    }
}

/*
 * On each page change, finds the share pager's fragment for that page by its tag. If it is a
 * CheckableListFragment, it has that fragment post its checked state, so the selection matches the
 * visible tab.
 */
package com.sybenex.community.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sybenex.community.fragment.CheckableListFragment;

/** On a tab change, the selection becomes that of the tab now shown. */
class SharePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ShareActivity activity;

    SharePageChangeListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The tag comes from makeFragmentTag with the pager's id and the position. A page not yet
        // created gives null, which the instanceof check skips.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(
                activity.pagerAdapter.makeFragmentTag(activity.viewPager.getId(), position));
        if (fragment instanceof CheckableListFragment) {
            ((CheckableListFragment) fragment).postChecked();
        }
    }
}

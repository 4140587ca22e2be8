/*
 * A ViewPager whose page dragging depends on pagingEnabled. That flag starts false, so swiping is
 * off until setPagingEnabled(true). While it is off, both touch handlers drop move events and pass
 * other actions on, and interception is always refused.
 */
package com.sybenex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Custom ViewPager whose swiping can be locked with setPagingEnabled
 */
public class SwipeViewPager extends ViewPager {
    /**
     * Read on every touch event, so a change applies from the next event.
     */
    private boolean pagingEnabled;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // A non-move event that ViewPager would intercept is fed to its onTouchEvent so the pager
        // still sees downs and ups. Returning false lets the event continue to the child.
        if (MotionEventCompat.getActionMasked(ev) != MotionEvent.ACTION_MOVE) {
            if (super.onInterceptTouchEvent(ev)) {
                super.onTouchEvent(ev);
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        // Move events, which ViewPager turns into page drags, are dropped here by returning false.
        if(MotionEventCompat.getActionMasked(ev) != MotionEvent.ACTION_MOVE)
            return super.onTouchEvent(ev);
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}

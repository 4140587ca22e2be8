/*
 * A ViewPager that still lets itself intercept touch streams with two or more pointers after a
 * child has disallowed interception, so multi-finger gestures can reach the pager.
 */
package com.sybenex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class MultiTouchViewPager extends ViewPager {

    /**
     * Holds the last value passed to requestDisallowInterceptTouchEvent, including calls made by
     * this class.
     */
    private boolean disallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // With more than one pointer, allow interception while dispatching, then restore the flag.
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        }
        else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Records the flag before passing it on. The calls around a multi-pointer dispatch also go
     * through here, so afterwards the field is true again.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}

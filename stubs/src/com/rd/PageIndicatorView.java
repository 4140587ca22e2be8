// Stand-in for the PageIndicatorView library (com.romandanylyk:pageindicatorview, not served): a
// row of dots, the current page's filled, following the pager it is given.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends TextView {
    private ViewPager pager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager == null) {
            return;
        }
        // Only selection redraws; unlike the library, which watches the adapter, a new page count
        // shows at the next selection.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        update();
    }

    private void update() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < count; i++) {
            dots.append(i == pager.getCurrentItem() ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}

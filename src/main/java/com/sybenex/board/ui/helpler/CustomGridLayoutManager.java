/*
 * A grid layout manager that makes the RecyclerView lay out items beyond the visible area by
 * reporting extra layout space in pixels.
 */
package com.sybenex.board.ui.helpler;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomGridLayoutManager extends GridLayoutManager {

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 1024;
    /**
     * -1 means no value has been set, so the default of 1024 is used.
     */
    private int extraLayoutSpace = -1;
    private Context context;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * You can set your own extra layout space.
     *
     * @param extraLayoutSpace values of zero or less fall back to the default
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    /**
     * Returns the set value when positive, otherwise 1024; for example, setting 0 or -5 still
     * gives 1024, while setting 300 gives 300.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }


}

/*
 * Base for the board's FrameLayout views: whichever constructor runs, the subclass's layout() is
 * inflated into the view itself and then init() wires up the inflated children.
 */
package com.sybenex.board.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Base of the board's views: each inflates its layout() into itself, then init() finds its views.
 */
public abstract class BoardBaseView extends FrameLayout {
    public BoardBaseView(Context context) {
        super(context);
        inflate();
    }

    public BoardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public BoardBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Runs inside the superclass constructor, before a subclass's field initializers, so layout()
     * and init() cannot rely on subclass fields set at declaration.
     */
    private void inflate() {
        LayoutInflater.from(getContext()).inflate(layout(), this, true);
        init();
    }

    protected abstract void init();

    public abstract int layout();

    /** A white background whose bottom corners are rounded. */
    protected void roundCornerBottom() {
        // 12dp in pixels, e.g. 36px at density 3.0.
        float r = 12 * getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        // Radii pairs go top-left, top-right, bottom-right, bottom-left, so only the bottom two
        // corners are rounded.
        background.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        setBackground(background);
    }
}

package com.sybenex.board.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A sheet laid over an activity: it inflates its layout() into itself, then runs init().
 */
public abstract class BottomSheetView extends FrameLayout {
    public BottomSheetView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(layout(), this, true);
        init();
    }

    public abstract int layout();

    protected abstract void init();

    public Activity getActivity() {
        return (Activity) getContext();
    }
}

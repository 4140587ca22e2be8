package com.extras.io.codetail.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the CircularReveal library's RevealFrameLayout (no registry serves the library):
 * the frame its children's circular reveals run in. On API 21+ the platform draws the reveal
 * itself, so this is a plain FrameLayout.
 */
public class RevealFrameLayout extends FrameLayout {
    public RevealFrameLayout(Context context) {
        super(context);
    }
}

// Stand-in for the APNG view library's drawable: one frame, with the running state the caller toggles.
package com.github.sahasbhop.apngview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ApngDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public ApngDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public static ApngDrawable getFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            return drawable instanceof ApngDrawable ? (ApngDrawable) drawable : null;
        }
        return null;
    }

    @Override
    public void start() {
        // Only sets the flag; unlike the library, no frames advance, so the first frame stays
        // shown.
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}

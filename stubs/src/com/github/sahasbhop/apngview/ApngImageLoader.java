// Stand-in for the APNG view library's loader (com.github.sahasbhop:apng-view, served by no registry
// reached): shows the image's first frame as an ApngDrawable; "assets://" addresses read the app's assets.
package com.github.sahasbhop.apngview;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

public class ApngImageLoader {
    private static final ApngImageLoader INSTANCE = new ApngImageLoader();

    public static ApngImageLoader getInstance() {
        return INSTANCE;
    }

    public static class ApngConfig {
        final int numPlays;
        final boolean autoPlay;

        public ApngConfig(int numPlays, boolean autoPlay, boolean showLastFrameOnStop) {
            this.numPlays = numPlays;
            this.autoPlay = autoPlay;
        }
    }

    public void displayApng(String uri, ImageView view, ApngConfig config) {
        try (InputStream in = uri.startsWith("assets://")
                ? view.getContext().getAssets().open(uri.substring("assets://".length()))
                : new java.io.FileInputStream(uri)) {
            ApngDrawable drawable = new ApngDrawable(view.getResources(), BitmapFactory.decodeStream(in));
            view.setImageDrawable(drawable);
            if (config.autoPlay) {
                drawable.start();
            }
        } catch (Exception e) {
            view.setImageDrawable(null);
        }
    }
}

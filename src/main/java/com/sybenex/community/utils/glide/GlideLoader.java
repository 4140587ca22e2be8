package com.sybenex.community.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public class GlideLoader {
    /** Loads the image at the address into the view (an empty address clears it). */
    public static void loadImage(RequestManager requestManager, ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            requestManager.clear(view);
        } else {
            requestManager.load(url).into(view);
        }
    }
}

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

    /** Loads the image (an address or a Uri) into the view with the options; the listener hears how it ends. */
    public static void load(RequestManager requestManager, ImageView view, Object model,
                            com.bumptech.glide.request.RequestOptions options,
                            com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> listener) {
        requestManager.load(model).apply(options).listener(listener).into(view);
    }
}

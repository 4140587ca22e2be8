package com.sybenex.community.view.chat.holder;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/** A local chat image's load, reported to the callback (if any) as well. */
class ImageRequestCallbackListener extends ImageRequestListener {
    private final ChatViewHolder.ImageLoadCallback callback;

    ImageRequestCallbackListener(ChatViewHolder holder, RelativeLayout imageLayout, ChatViewHolder.ImageLoadCallback callback, String imagePath) {
        super(holder, imageLayout, imagePath);
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        super.onLoadFailed(e, model, target, isFirstResource);
        if (callback != null) {
            callback.onImageLoaded(false);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        if (callback != null) {
            callback.onImageLoaded(true);
        }
        return false;
    }
}

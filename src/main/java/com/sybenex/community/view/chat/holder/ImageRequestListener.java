package com.sybenex.community.view.chat.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/** A chat image's load: a loaded image is laid out at the talk width, a failed one is reset. */
class ImageRequestListener implements RequestListener<Drawable> {
    final ChatViewHolder holder;
    final RelativeLayout imageLayout;
    final String imagePath;

    ImageRequestListener(ChatViewHolder holder, RelativeLayout imageLayout, String imagePath) {
        this.holder = holder;
        this.imageLayout = imageLayout;
        this.imagePath = imagePath;
    }

    static ImageView view(Target<Drawable> target) {
        return target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).getView() : null;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ImageView iv = view(target);
        if (iv != null) {
            holder.resetImageView(imageLayout, iv);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView iv = view(target);
        if (iv != null) {
            holder.setupImageView(imageLayout, iv, resource, imagePath);
        }
        return false;
    }
}

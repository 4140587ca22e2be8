/*
 * Glide bitmap transformation that circle-crops the loaded bitmap to the requested output size,
 * drawing on Glide's bitmap pool, and feeds a fixed class-name id into its disk cache key.
 */
package com.extras;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation of the widget button's background: the screenshot, cropped to the round
 * button.
 */
public class BackgroundTransformation extends BitmapTransformation {
    private static final byte[] ID = "com.extras.BackgroundTransformation".getBytes();

    public BackgroundTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the constant ID feeds the digest, so every instance produces the same cache key.
        messageDigest.update(ID);
    }
}

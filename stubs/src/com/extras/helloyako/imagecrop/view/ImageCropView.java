/*
 * Decodes the file into one bitmap that the view shows and getCroppedImage cuts; nothing handles
 * touch, so unlike the library the image cannot be moved or zoomed under the frame.
 */
package com.extras.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the ImageCropView library's view (no registry serves the library): shows the image
 * file fitted in the view with the library's default 1:1 crop frame, the largest centred square,
 * drawn over it; getCroppedImage returns the pixels inside the frame.
 */
public class ImageCropView extends ImageView {
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private Rect crop;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageFilePath(String path) {
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (java.io.IOException e) {
            bitmap = null;
        }
        if (bitmap != null) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int left = (bitmap.getWidth() - side) / 2;
            int top = (bitmap.getHeight() - side) / 2;
            crop = new Rect(left, top, left + side, top + side);
        }
        setImageBitmap(bitmap);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (crop != null) {
            RectF frame = new RectF(crop);
            getImageMatrix().mapRect(frame);
            canvas.drawRect(frame, framePaint);
        }
    }
}

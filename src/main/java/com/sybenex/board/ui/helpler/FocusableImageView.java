/*
 * ImageView that can draw a translucent overlay and an outline rectangle on top of its image, and
 * can measure itself square. The drawing options live in two Paint objects and a bounds rectangle
 * refreshed in onLayout. onDraw paints the overlay and then the outline after the image, so the
 * outline stays visible over the filter.
 */
package com.sybenex.board.ui.helpler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FocusableImageView extends ImageView {
    private Handler handler = new Handler();
    private Paint outlinePaint = new Paint();
    private Paint filterPaint;
    private Rect bounds;
    private boolean outlineEnabled;
    private boolean filterEnabled;
    private int mediaType;
    private int mediaSubtype;

    private boolean squareEnabled;

    public FocusableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outlinePaint.setStrokeWidth(1);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(0xFFFFFF00);

        // Paint's default color is black, so the overlay is half-transparent black unless changed.
        filterPaint = new Paint();
        filterPaint.setStyle(Paint.Style.FILL);
        filterPaint.setAlpha(127);
        bounds = new Rect();

        outlineEnabled = false;
        filterEnabled = false;
        squareEnabled = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(squareEnabled) {
            // Passing the width spec as the height spec makes the height follow the width; a width
            // of exactly 200 px measures the height against exactly 200 as well.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        bounds.left = 0;
        bounds.top = 0;
        // One pixel is taken off each far edge so a 1 px stroke stays inside the view; a 100 by 60
        // view gives bounds from 0,0 to 99,59.
        bounds.right = right - left - 1;
        bounds.bottom = bottom - top - 1;
    }

    public void setSquareEnabled(boolean enabled) {
        squareEnabled = enabled;
    }

    /** Sets whether to draw the outline around this view */
    public void setOutlineEnabled(boolean enabled) {
        outlineEnabled = enabled;
        invalidate();
    }

    /** Sets the width in pixels of the outline to draw around this view */
    public void setOutlineWidth(float width) {
        outlinePaint.setStrokeWidth(width);
        invalidate();
    }

    /** Sets the color in ARGB to draw the outline rectangle around this view */
    public void setOutlineColor(int argb) {
        outlinePaint.setColor(argb);
        invalidate();
    }


    /** Sets whether to draw an overlay filter to this view */
    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
        invalidate();
    }

    /** Sets the alpha value for the overlay filter (0-255) */
    public void setFilterAlpha(int alpha) {
        // Nothing is invalidated here, so the new alpha shows at the next redraw.
        filterPaint.setAlpha(alpha);
    }

    public void setMediaInfo(int type, int subtype) {
        mediaType = type;
        mediaSubtype = subtype;

        // The redraw is posted to the handler created with the view, so it runs later on that
        // handler's thread rather than inside this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int type) {
        setMediaInfo(type, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(filterEnabled) {
            canvas.drawRect(bounds, filterPaint);
        }

        if(outlineEnabled) {
            canvas.drawRect(bounds, outlinePaint);
        }

    }
}

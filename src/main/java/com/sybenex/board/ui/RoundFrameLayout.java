/*
 * Clips its children to a rounded rectangle the size of the layout. The corner radius comes from
 * the corner_radius attribute as a density-independent value. The clip path is built lazily in
 * dispatchDraw and dropped on each size change, so it always matches the current bounds.
 */
package com.sybenex.board.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sybenex.nc2sdk.community.R;

public class RoundFrameLayout extends FrameLayout {
    int cornerRadius;
    Path clipPath;

    public RoundFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        cornerRadius = typedArray.getInteger(R.styleable.RoundFrameLayout_corner_radius, 0);
        typedArray.recycle();
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        cornerRadius = typedArray.getInteger(R.styleable.RoundFrameLayout_corner_radius, 0);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // A radius of zero, which is also what the one-argument constructor leaves, is drawn as 3.
        if(cornerRadius == 0) {
            cornerRadius = 3;
        }

        // The path is built from the current size at first draw and rebuilt after each size
        // change.
        if(clipPath == null) {
            clipPath = new Path();
            // Converts to pixels with the system density; for example, 8 at density 2.0 gives 16,
            // and the cast drops any fraction.
            int radius = (int)(cornerRadius * Resources.getSystem().getDisplayMetrics().density);
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, Path.Direction.CW);

            // Before API 18, clipPath is not supported on hardware-accelerated canvases, so the
            // view is moved to a software layer.
            if(Build.VERSION.SDK_INT < 18) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }

        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }
}

/*
 * Draws a round thumb button, either a bitmap or a filled circle, that follows a finger inside a
 * circle centred on the view, and reports its position to a Listener. onMeasure sets the centre,
 * thumb radius and travel limit that onTouchEvent relies on later. Each down or move event applies
 * the axis mode to the touch point, clamps it to the travel radius, derives the angle, normalised
 * distance and eight-way sector, then redraws and calls onStickMoved. On release or cancel a short
 * animation brings the thumb back to the centre and onStickReleased fires. Two-finger events are
 * also handed to an optional FingerGesture.
 */
package com.sybenex.yeti.addon.ui.custom.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sybenex.mplayer.touchgesture.FingerGesture;
import com.sybenex.yeti.addon.R;

import java.util.HashMap;

public final class VirtualStick extends View {
    public static final int ZONE_HALF_WIDTH = 20;
    /**
     * NO_DIRECTION marks an idle stick; the eight sector values 0 to 7 are what
     * Companion.getDirection returns for an angle.
     */
    public static final int NO_DIRECTION = -1;
    public static final int DIRECTION_CENTER = 0;
    public static final int DIRECTION_UP_RIGHT = 1;
    public static final int DIRECTION_UP = 2;
    public static final int DIRECTION_UP_LEFT = 3;
    public static final int DIRECTION_LEFT = 4;
    public static final int DIRECTION_DOWN_LEFT = 5;
    public static final int DIRECTION_DOWN = 6;
    public static final int DIRECTION_DOWN_RIGHT = 7;
    /**
     * Axis modes read in onTouchEvent; any value other than the three constrained ones behaves as
     * free movement.
     */
    public static final int TYPE_FREE = 11;
    public static final int TYPE_SNAP_AXIS = 22;
    public static final int TYPE_HORIZONTAL_ONLY = 33;
    public static final int TYPE_VERTICAL_ONLY = 44;
    @org.jetbrains.annotations.Nullable
    private com.sybenex.yeti.addon.ui.custom.controller.VirtualStick.Listener listener;
    /**
     * Remembers whether the last down or move event had two pointers, so the gesture is reset once
     * when the count drops back to one.
     */
    private int currentTouchCount = 1;
    private com.sybenex.mplayer.touchgesture.FingerGesture fingerGesture;
    private float centerX;
    private float centerY;
    private float buttonPosX;
    private float buttonPosY;
    /**
     * Travel limit in pixels, set in onMeasure; also the divisor that turns dx, dy and distance
     * into values relative to the travel radius.
     */
    private float maxDistance;
    private float buttonRadius;
    private boolean editMode;
    private int type = TYPE_FREE;
    /**
     * Thumb distance from the centre as a fraction of maxDistance, from 0 to 1.
     */
    private float distance;
    /**
     * Angle from the centre to the thumb, counterclockwise from the positive x axis, with screen y
     * flipped so that up is positive.
     */
    private double angleRadians;
    private int direction = NO_DIRECTION;
    private android.graphics.Bitmap buttonBitmap;
    private final android.graphics.RectF buttonRect = new RectF();
    /**
     * Kept so that a new touch can cancel a running return animation before it keeps overwriting
     * the thumb position.
     */
    private ValueAnimator returnAnimator;
    private final android.graphics.Paint paint;
    private HashMap<Integer, View> viewCache;
    public static final com.sybenex.yeti.addon.ui.custom.controller.VirtualStick.Companion Companion = new Companion();
    
    public final boolean isEditMode() {
        return editMode;
    }
    
    /**
     * Recentres the thumb on every call, whether edit mode is being turned on or off; while it is
     * on, onTouchEvent ignores all touches.
     */
    public final void setEditMode(boolean value) {
        buttonPosX = centerX;
        buttonPosY = centerY;
        editMode = value;
    }
    
    public final int getType() {
        return type;
    }
    
    public final void setType(int p0) {
        type = p0;
    }
    
    public final double getAngleDegrees() {
        return Math.toDegrees(angleRadians);
    }
    
    @java.lang.Override
    public void onDraw(@org.jetbrains.annotations.Nullable
    android.graphics.Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Without a bitmap a filled circle is drawn with the shared paint; with one, the whole
        // bitmap is scaled into the square around the thumb.
        Bitmap bitmap = buttonBitmap;
        if (bitmap == null) {
            canvas.drawCircle(buttonPosX, buttonPosY, buttonRadius, paint);
        } else {
            buttonRect.set(buttonPosX - buttonRadius, buttonPosY - buttonRadius,
                    buttonPosX + buttonRadius, buttonPosY + buttonRadius);
            canvas.drawBitmap(bitmap, null, buttonRect, paint);
        }
    }
    
    @java.lang.Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = View.MeasureSpec.getSize(widthMeasureSpec);
        float height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Derived from the spec sizes: a 400 by 300 spec gives centre (200, 150), half size 150,
        // thumb radius 30 and travel limit 120.
        centerX = width / 2;
        centerY = height / 2;
        float size = Math.min(width, height);
        buttonPosX = centerX;
        buttonPosY = centerY;
        float halfSize = size / 2.0F;
        buttonRadius = 0.2F * halfSize;
        maxDistance = halfSize * 0.8F;
    }
    
    @java.lang.Override
    public boolean onTouchEvent(@org.jetbrains.annotations.NotNull
    android.view.MotionEvent event) {
        if (editMode) {
            // Returning false in edit mode means this view does not consume the touch.
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release state is cleared before the animation starts, so listeners see an idle stick
            // at once while only the drawing lags behind.
            direction = NO_DIRECTION;
            angleRadians = 0.0F;
            distance = 0.0F;
            // Start position is captured in finals because the update lambda reassigns buttonPosX
            // and buttonPosY on every frame.
            final float startX = buttonPosX;
            final float startY = buttonPosY;
            // Animate the button back to the center
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(200L);
            animator.addUpdateListener(animation -> {
                float fraction = (Float) animation.getAnimatedValue();
                buttonPosX = startX + (centerX - startX) * fraction;
                buttonPosY = startY + (centerY - startY) * fraction;
                invalidate();
            });
            animator.start();
            returnAnimator = animator;
            if (listener != null) {
                listener.onStickReleased();
            }
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Other actions, such as an extra finger going down or up, skip the stick update and
            // the FingerGesture handling below.
            return super.onTouchEvent(event);
        }
        // A new touch stops the thumb from drifting back to the centre under the finger.
        if (returnAnimator != null) {
            returnAnimator.cancel();
            returnAnimator = null;
        }
        buttonPosX = event.getX();
        buttonPosY = event.getY();
        // In snap mode the larger offset wins and the other axis is zeroed, e.g. offset (30, -10)
        // keeps x and sets y to the centre; on a tie the vertical offset is kept.
        if (type == TYPE_HORIZONTAL_ONLY) {
            buttonPosY = centerY;
        } else if (type == TYPE_VERTICAL_ONLY) {
            buttonPosX = centerX;
        } else if (type == TYPE_SNAP_AXIS) {
            if (Math.abs(buttonPosX - centerX) > Math.abs(buttonPosY - centerY)) {
                buttonPosY = centerY;
            } else {
                buttonPosX = centerX;
            }
        }
        float offset = (float) Math.sqrt((buttonPosX - centerX) * (buttonPosX - centerX)
                + (buttonPosY - centerY) * (buttonPosY - centerY));
        // Keep the button inside the stick's radius
        if (offset > maxDistance) {
            // Scales the offset along the same ray: with a limit of 120, offset (300, 400) of
            // length 500 becomes (72, 96).
            buttonPosX = (buttonPosX - centerX) * maxDistance / offset + centerX;
            buttonPosY = (buttonPosY - centerY) * maxDistance / offset + centerY;
        }
        // The y difference is reversed so that up gives a positive angle; a touch exactly at the
        // centre gives atan2(0, 0) = 0, which maps to DIRECTION_CENTER.
        angleRadians = Math.atan2(centerY - buttonPosY, buttonPosX - centerX);
        distance = (float) Math.sqrt((buttonPosX - centerX) * (buttonPosX - centerX)
                + (buttonPosY - centerY) * (buttonPosY - centerY)) / maxDistance;
        // Rounds values just under 1, left by the float arithmetic after clamping, up to exactly
        // 1.
        if (distance > 0.999) {
            distance = 1.0F;
        }
        direction = Companion.getDirection(Math.toDegrees(angleRadians));
        invalidate();
        if (listener != null) {
            // dx and dy are fractions of the travel radius, from -1 to 1 with up positive, and the
            // angle is in degrees from -180 to 180.
            listener.onStickMoved((buttonPosX - centerX) / maxDistance, (centerY - buttonPosY) / maxDistance,
                    (float) Math.toDegrees(angleRadians), distance, direction);
        }
        // Runs after the stick update on every down or move event, so a two-finger touch both
        // moves the stick and feeds the gesture.
        int pointerCount = event.getPointerCount();
        if (pointerCount == 1) {
            if (currentTouchCount == 2) {
                currentTouchCount = 1;
                if (fingerGesture != null) {
                    fingerGesture.reset();
                }
            }
        } else if (pointerCount == 2) {
            currentTouchCount = 2;
            if (fingerGesture != null) {
                fingerGesture.handleTouch(this, event, true);
            }
        }
        return true;
    }
    
    public final void setListener(@org.jetbrains.annotations.NotNull
    com.sybenex.yeti.addon.ui.custom.controller.VirtualStick.Listener listener) {
        this.listener = listener;
    }
    
    public final void setButtonDrawable(int resId) {
        // Decodes on the calling thread and does not invalidate, so the new image appears on the
        // next draw.
        buttonBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }
    
    public final void setButtonDrawable(@org.jetbrains.annotations.NotNull
    android.graphics.Bitmap bitmap) {
        buttonBitmap = bitmap;
    }
    
    public final void setFingerGesture(@org.jetbrains.annotations.NotNull
    com.sybenex.mplayer.touchgesture.FingerGesture fingerGesture) {
        this.fingerGesture = fingerGesture;
    }
    
    public VirtualStick(@org.jetbrains.annotations.NotNull
    android.content.Context context, @org.jetbrains.annotations.Nullable
    android.util.AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.paint = paint;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VirtualStick);
            if (array != null) {
                // A missing attribute yields -1, and only positive resource ids are decoded;
                // otherwise the circle fallback is drawn.
                int resourceId = array.getResourceId(R.styleable.VirtualStick_buttonDrawable, -1);
                if (resourceId > 0) {
                    buttonBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                }
                array.recycle();
            }
        }
    }
    
    /**
     * Caches lookups by id; a null result is stored, but since a cached null cannot be told apart
     * from a miss, it is looked up again on each call.
     */
    public android.view.View findViewCache(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    
    public static abstract interface Listener {
        
        public abstract void onStickMoved(float dx, float dy, float angle, float distance, int direction);
        
        public abstract void onStickReleased();
    }
    
    public static final class Companion {
        
        // Maps an angle in degrees to a direction sector, or NO_DIRECTION
        private final int getDirection(double angleDegree) {
            // The right-hand band from -20 up to, but not including, 20 degrees maps to
            // DIRECTION_CENTER; the other sectors follow counterclockwise, e.g. 45 gives UP_RIGHT
            // and -90 gives DOWN.
            if ((angleDegree >= 0 && angleDegree < 20) || (angleDegree < 0 && angleDegree > -20)) {
                return DIRECTION_CENTER;
            }
            if (angleDegree >= 20 && angleDegree < 70) {
                return DIRECTION_UP_RIGHT;
            }
            if (angleDegree >= 70 && angleDegree < 110) {
                return DIRECTION_UP;
            }
            if (angleDegree >= 110 && angleDegree < 160) {
                return DIRECTION_UP_LEFT;
            }
            if ((angleDegree >= 160 && angleDegree <= 180) || (angleDegree >= -180 && angleDegree < -160)) {
                return DIRECTION_LEFT;
            }
            if (angleDegree >= -160 && angleDegree < -110) {
                return DIRECTION_DOWN_LEFT;
            }
            if (angleDegree >= -110 && angleDegree < -70) {
                return DIRECTION_DOWN;
            }
            if (angleDegree >= -70 && angleDegree < -20) {
                return DIRECTION_DOWN_RIGHT;
            }
            return NO_DIRECTION;
        }
        
        private Companion() {
            super();
        }
    }
}

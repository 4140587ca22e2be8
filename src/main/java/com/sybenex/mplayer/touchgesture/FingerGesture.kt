package com.sybenex.mplayer.touchgesture

import android.view.MotionEvent
import android.view.View

/**
 * Reads the touches on the stream: one finger gives down, move and up at its position as a share
 * of the screen size (0..1); two fingers, when scaling is on, a pinch whose end is reported.
 */
class FingerGesture {
    private var scaleEnabled = true
    private var gestureEnabled = true
    private var listener: OnFingerGestureListener? = null
    private var screenWidth = 0
    private var screenHeight = 0
    private var pinching = false

    interface OnFingerGestureListener {
        fun onTouch(action: Int, x: Double, y: Double)

        fun onPinchScaleDetached()
    }

    fun setScaleEnabled(enabled: Boolean) {
        scaleEnabled = enabled
    }

    fun setGestureEnabled(enabled: Boolean) {
        gestureEnabled = enabled
    }

    fun setOnFingerGestureListener(listener: OnFingerGestureListener) {
        this.listener = listener
    }

    fun setScreenSize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }

    fun reset() {
        if (pinching) listener?.onPinchScaleDetached()
        pinching = false
    }

    /** multi: the touch comes from another view's second finger. */
    fun handleTouch(view: View, event: MotionEvent, multi: Boolean): Boolean {
        if (!gestureEnabled) return false
        if (multi || event.pointerCount > 1) {
            pinching = scaleEnabled
            return true
        }
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) reset()
        val width = if (screenWidth > 0) screenWidth else view.width
        val height = if (screenHeight > 0) screenHeight else view.height
        if (width <= 0 || height <= 0) return false
        listener?.onTouch(if (action == MotionEvent.ACTION_CANCEL) MotionEvent.ACTION_UP else action,
            event.x.toDouble() / width, event.y.toDouble() / height)
        return true
    }
}

package com.sybenex.yetisdk

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.webrtc.SurfaceViewRenderer

/**
 * The video renderer with pinch zoom: the video's size in its parent, its scale, and the touch
 * handling the stream screen sets (its own listener in place of the default zoom handling).
 */
open class ZoomableSurfaceView(context: Context, attrs: AttributeSet?) : SurfaceViewRenderer(context, attrs) {
    private var scale = 1.0f
    private var scaleSuspended = false
    private var defaultTouchEnabled = true
    private var touchListener: View.OnTouchListener? = null

    fun setScaleSuspend(suspend: Boolean) {
        scaleSuspended = suspend
    }

    fun getScale(): Float = scale

    fun setDefaultTouchEnabled(enabled: Boolean) {
        defaultTouchEnabled = enabled
    }

    fun setTouchListener(listener: View.OnTouchListener) {
        touchListener = listener
    }

    fun fitToParent() {
        scale = 1.0f
        layoutParams = (layoutParams ?: FrameLayout.LayoutParams(0, 0)).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun setVideoSize(width: Int, height: Int) {
        layoutParams = (layoutParams ?: FrameLayout.LayoutParams(0, 0)).apply {
            this.width = width
            this.height = height
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchListener?.let { return it.onTouch(this, event) }
        return defaultTouchEnabled && !scaleSuspended && super.onTouchEvent(event)
    }
}

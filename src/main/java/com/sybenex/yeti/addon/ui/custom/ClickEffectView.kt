package com.sybenex.yeti.addon.ui.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.sybenex.yeti.addon.util.ViewUtils

/** The mark drawn where the user touches the stream: placed, moved along, faded out. */
class ClickEffectView(context: Context, @DrawableRes resourceId: Int) : AppCompatImageView(context) {
    private val size = ViewUtils.dpToPx(context, 32)

    init {
        setImageResource(resourceId)
        layoutParams = FrameLayout.LayoutParams(size, size)
    }

    fun setPosition(x: Double, y: Double) {
        this.x = (x - size / 2).toFloat()
        this.y = (y - size / 2).toFloat()
    }

    fun update(@DrawableRes resourceId: Int, x: Double, y: Double) {
        setImageResource(resourceId)
        alpha = 1f
        setPosition(x, y)
    }

    /** Shows the mark at x, y and fades it; done runs at the end. */
    fun animate(x: Double, y: Double, done: () -> Unit) {
        setPosition(x, y)
        animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = done()
        }).start()
    }

    fun hide(done: () -> Unit) {
        animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = done()
        }).start()
    }
}

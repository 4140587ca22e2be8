package com.sybenex.yeti.addon.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that can be placed at a position in its parent. */
open class MovableFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    open fun setPosition(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    open fun findViewCache(id: Int): android.view.View? = findViewById(id)

    open fun clearViewCache() {
    }
}

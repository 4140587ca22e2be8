package com.sybenex.yeti.addon.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/** The add-on's screens: a loading mark over the content until hideLoading. */
open class YetiBaseActivity : AppCompatActivity() {
    private var loading: ProgressBar? = null

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isFinishing) return
        loading = ProgressBar(this)
        findViewById<ViewGroup>(android.R.id.content).addView(loading,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun hideLoading() {
        loading?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loading = null
    }
}

package com.sybenex.yeti.addon.ui.activity

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.sybenex.yeti.addon.YetiAddonView

/** The add-on's screens: a loading mark over the content until hideLoading, and the small window (PiP). */
open class YetiBaseActivity : AppCompatActivity() {
    private var loading: ProgressBar? = null

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isFinishing) return
        loading = ProgressBar(this)
        findViewById<ViewGroup>(android.R.id.content).addView(loading,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Leaving the stream for another app shrinks it into a small window. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT >= 26 && !isFinishing) enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    /** In the small window the stream screen and the gate know it; the screen clears it itself when it comes back. */
    override fun onPictureInPictureModeChanged(inPip: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(inPip, newConfig)
        if (inPip) YetiStreamingActivity.isPipNow = true
        YetiAddonView.notifyPipChanged(inPip)
    }

    fun hideLoading() {
        loading?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loading = null
    }
}

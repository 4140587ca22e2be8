package com.sybenex.yeti.addon.ui.custom

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.sybenex.yeti.addon.R

/** The intro's completion, shared through the companion. */
class SharedOnCompleteAction(private val view: YetiIntroView) : () -> Unit {
    override fun invoke() {
        view.onComplete?.invoke()
    }
}

/** The start button runs the secondary auth. */
class StartClickListener(private val view: YetiIntroView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.checkSecondaryAuth()
    }
}

/** After a while on a page, the intro turns to the next one. */
class IntroTimeoutAction(private val view: YetiIntroView) : Runnable {
    override fun run() {
        val pager = view.findViewById<ViewPager>(R.id.view_pager) ?: return
        val count = pager.adapter?.count ?: 0
        if (pager.currentItem + 1 < count) pager.currentItem = pager.currentItem + 1
    }
}

/** A passed secondary auth closes the intro and completes it. */
class SecondaryAuthCallback(private val view: YetiIntroView) : (Boolean) -> Unit {
    override fun invoke(passed: Boolean) {
        if (!passed) return
        view.visibility = View.GONE
        YetiIntroView.invokeSharedOnComplete()
    }
}

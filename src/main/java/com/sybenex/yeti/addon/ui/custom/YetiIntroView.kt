/*
 * Shows an intro pager with a page indicator and a start button, then moves on after a timeout.
 * start() clears the view, inflates the portrait or landscape layout, wires the pager adapter to
 * the indicator, and posts IntroTimeoutAction after 3000 ms. Every new instance overwrites the
 * companion's sharedOnComplete in init, so invokeSharedOnComplete reaches the most recently
 * constructed view. checkSecondaryAuth reports the intro as hidden and then runs a
 * SecondaryAuthChecker whose callback is bound to this view.
 */
package com.sybenex.yeti.addon.ui.custom

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.sybenex.yeti.addon.R
import com.sybenex.yeti.addon.YetiAddonView
import com.sybenex.yeti.addon.config.DeviceConfig
import com.sybenex.yeti.addon.auth.SecondaryAuthChecker
import com.sybenex.yeti.addon.page.adapter.PageAdapter
import com.sybenex.yeti.addon.util.ViewUtils
import com.rd.PageIndicatorView

class YetiIntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        /**
         * This slot lives in the companion, so all instances share it. It stays null until the
         * first instance is built, and until then invokeSharedOnComplete does nothing.
         */
        private var sharedOnComplete: (() -> Unit)? = null

        fun invokeSharedOnComplete() {
            sharedOnComplete?.invoke()
        }
    }

    private var viewPager: ViewPager? = null
    private var indicator: PageIndicatorView? = null
    private var btnStart: View? = null

    var onComplete: (() -> Unit)? = null

    init {
        // Intro view completion listener
        sharedOnComplete = SharedOnCompleteAction(this)
    }

    fun checkSecondaryAuth() {
        YetiAddonView.notifyIntroHidden()
        val checker = SecondaryAuthChecker(context)
        checker.setListener(SecondaryAuthCallback(this))
        checker.start()
    }

    fun start() {
        // inflate 레이아웃 파일
        removeAllViews() // 화면 일단 ??? 그냥 클리어
        addView(ViewUtils.inflate(context, if (DeviceConfig.isPortrait()) R.layout.layout_yeti_intro_port else R.layout.layout_yeti_intro_land))

        btnStart = findViewById(R.id.btn_register_start)
        indicator = findViewById(R.id.page_indicator)
        viewPager = findViewById(R.id.view_pager)

        btnStart?.setOnClickListener(StartClickListener(this))

        // The cast requires the view's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        viewPager?.adapter = PageAdapter((context as FragmentActivity).supportFragmentManager)

        // 페이지 인디케이터를 뷰페이저에 연결
        indicator?.setViewPager(viewPager)
        // Passing false jumps to the first page without a scroll animation.
        viewPager?.setCurrentItem(0, false)

        // 3초 후 다음 로직을 실행하도록 타이머 설정
        Handler().postDelayed(IntroTimeoutAction(this), 3000)
    }
}

/*
 * Hosts a virtual joystick inflated from the default controller layout and drives a
 * CountDownHelper that ticks every 100 ms into JoypadCountDownAction. The countdown is started in
 * init and again on attach, and it is cancelled on detach. setup must run after explicit pixel
 * layoutParams are set, because it sizes and positions the joypad from them and hands the joypad
 * its FingerGesture and a stick listener. The public listener, state and acceptance fields are on
 * the view that JoypadStickListener and JoypadCountDownAction receive.
 */
package com.sybenex.yeti.addon.ui.custom.controller

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sybenex.mplayer.touchgesture.FingerGesture
import com.sybenex.yeti.addon.R
import com.sybenex.yeti.addon.common.CountDownHelper
import com.sybenex.yeti.addon.util.ViewUtils

class YetiController @JvmOverloads constructor(internal var context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var joypad: VirtualStickGroup
    var virtualStickThreshold: Float = 0.toFloat()
    var joypadFourWayListener: JoypadFourWayListener? = null
    var joypadCoordinateListener: JoypadCoordinateListener? = null
    private var countDownJoypadEvent = CountDownHelper()
    var isJoypadEventAcceptable = true
    var joypadState = VirtualStickState.IDLE

    /**
     * Only the ratio dp140 / dp411 (about 0.3406) is used, so screen density cancels out.
     */
    private val dp411 = ViewUtils.dpToPx(context, 411).toFloat()
    private val dp140 = ViewUtils.dpToPx(context, 140).toFloat()

    init {
        addView(ViewUtils.inflate(context, R.layout.layout_controller_default))

        // 100ms 간격의 조이스틱 이벤트용 카운트다운
        countDownJoypadEvent.start(Long.MAX_VALUE, 100, JoypadCountDownAction(this))

        // This lookup must follow addView, or the joystick view would not be found.
        joypad = findViewById(R.id.controller_joypad) // 가상조이스틱 ID
    }

    fun setup(fingerGesture: FingerGesture) {
        // 가상조이스틱 조작용 버튼 이미지 설정
        joypad.setButtonResource(R.drawable.btn_controller_stick)

        // 가상조이스틱에 액션 리스너를 참조추가
        joypad.setListener(JoypadStickListener(this))

        // 조이스틱 위치는 컨트롤러 크기에 대한 비율로 계산
        val centralXRatioAsInPort = layoutParams.width * 0.06822917f
        val centralYRatioAsInPort = layoutParams.height * 0.54703707f

        // 조이스틱 크기는 컨트롤러 높이 기준 (140dp / 411dp)
        var lp = joypad.layoutParams as FrameLayout.LayoutParams
        // For a height of 1080, 1080 × 0.3406 ≈ 367.9, which toInt truncates to 367 for both
        // sides, keeping the stick square.
        lp.width = (layoutParams.height * (dp140 / dp411)).toInt()
        lp.height = (layoutParams.height * (dp140 / dp411)).toInt()

        joypad.layoutParams = lp
        joypad.setFingerGesture(fingerGesture)
        joypad.setPosition(centralXRatioAsInPort, centralYRatioAsInPort)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        countDownJoypadEvent.start(Long.MAX_VALUE, 100, JoypadCountDownAction(this))
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops the 100 ms ticks once the view leaves the window.
        countDownJoypadEvent.cancel()
        super.onDetachedFromWindow()
    }
}

package com.sybenex.yeti.addon.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.hold1.keyboardheightprovider.KeyboardHeightProvider
import com.sybenex.android.mop.NcCallback
import com.sybenex.android.mop.NcResult
import com.sybenex.mplayer.touchgesture.FingerGesture
import com.sybenex.yeti.addon.R
import com.sybenex.yeti.addon.YetiAddonView
import com.sybenex.yeti.addon.model.CardViewData
import com.sybenex.yeti.addon.ui.custom.ClickEffectView
import com.sybenex.yeti.addon.ui.custom.controller.JoypadFourWayListener
import com.sybenex.yeti.addon.util.YetiLog
import com.sybenex.yetisdk.YetiError
import com.sybenex.yetisdk.YetiView
import org.json.JSONObject

// The stream screen's listeners and tasks, each bound to the screen.

private const val TAG = "YetiStreaming"

/** The "yeti_close" broadcast closes the stream. */
class ReceiverClose(private val a: YetiStreamingActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        a.isStreamingCloseRequested = true
        a.finish()
    }
}

/** Back in the foreground after the stream was cut, the stream is joined again. */
class ForegroundHandler(private val a: YetiStreamingActivity) : (Boolean) -> Unit {
    override fun invoke(background: Boolean) {
        if (!background && a.isSessionDisconnected && !a.isFinishing) a.refresh()
    }
}

/** A "game_push" broadcast with another game's card switches the stream to it. */
class GameEventReceiver(private val a: YetiStreamingActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val card = intent.getSerializableExtra("card_view_data") as? CardViewData ?: return
        if (!card.isEmpty) a.reConnect(card)
    }
}

/** The video view's events: the stream's size, connected, closed (the session is gone), errors, events from the game. */
class StreamingEventListener(private val a: YetiStreamingActivity) : YetiView.StreamingEventListener {
    override fun onWindowSizeChanged(width: Int, height: Int) {
        a.videoWidth = width
        a.videoHeight = height
    }

    override fun onConnected() {
        a.isSessionDisconnected = false
        a.hideLoading()
        a.findViewById<FrameLayout>(R.id.video_container).visibility = View.VISIBLE
    }

    override fun onChannelClose() {
        a.isSessionDisconnected = true
    }

    override fun onError(yetiError: YetiError) {
        YetiStreamingActivity.dispatchError(yetiError)
    }

    override fun onEvent(event: JSONObject) {
        YetiStreamingActivity.dispatchCommand(event.toString())
    }
}

class CodeCallback(private val a: YetiStreamingActivity) : (Int) -> Unit {
    override fun invoke(code: Int) {
        YetiLog.i(TAG, "code $code for ${a.gameItem}")
    }
}

class RoomEventCallback(private val a: YetiStreamingActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, roomId: String) {
        YetiLog.i(TAG, "room event $code in $roomId for ${a.gameItem}")
    }
}

class CommandCallback(private val a: YetiStreamingActivity) : (String) -> Unit {
    override fun invoke(command: String) {
        YetiLog.i(TAG, "command from the game: $command")
    }
}

/** Joins the current game's stream again. */
class RefreshTask(private val a: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        a.reConnect(a.gameItem)
    }
}

object LogoutFinished : () -> Unit {
    override fun invoke() {
        YetiLog.i(TAG, "logout finished")
    }
}

/** After the gate session is dropped, signs in again, then runs the action. */
class RefreshRunnable(private val a: YetiStreamingActivity, private val action: () -> Unit) : Runnable {
    override fun run() {
        a.loginCligate(action)
    }
}

/** The current screen-lock animation is done: the next one runs. */
class RunScreenLockAnimTask(private val a: YetiStreamingActivity) : Runnable {
    override fun run() {
        a.screenLockAnimTasks.poll()
        a.showScreenLockAnim()
    }
}

/** Touches on the video go to the finger gesture. */
class TouchListener(private val a: YetiStreamingActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = a.fingerGesture.handleTouch(v, event, false)
}

/** Lets the next touch move through (moves are sent at most once per tick). */
class CountDownTick(private val a: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        a.isMoveEventAcceptable = true
    }
}

/** A lost network ends the stream with an error. */
class NetworkStatusListener(private val a: YetiStreamingActivity) : (Boolean) -> Unit {
    override fun invoke(online: Boolean) {
        if (!online) a.disconnectWithErrorMessage(YetiError(-3, "network"))
    }
}

/** The floating button opens the text input. */
class FloatingClick(private val a: YetiStreamingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        a.keyboard?.let { a.showImmersiveDialog(it) }
    }
}

/** The keyboard closed: back to full screen. */
class KeyboardListener(private val a: YetiStreamingActivity) : KeyboardHeightProvider.KeyboardListener {
    override fun onHeightChanged(height: Int) {
        if (height == 0) a.setImmersiveMode()
    }
}

/** The typed text goes to the game, then enter. */
class KeyboardCallback(private val a: YetiStreamingActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isNotEmpty()) a.sendTextEvent(text)
        a.sendKeyEvent(YetiStreamingActivity.KEY_ENTER)
    }
}

/** The system bars came back: hide them again. */
class SystemUiListener(private val a: YetiStreamingActivity) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) a.setImmersiveMode()
    }
}

class CampaignCallback(private val a: YetiStreamingActivity) : NcCallback {
    override fun onCompleted(result: NcResult) {
        YetiLog.i(TAG, "campaign on ${a.gameItem.gameCode}: ${result.data ?: result.error}")
    }
}

/** Back from the small window: full screen again. */
class ResumeTask(private val a: YetiStreamingActivity) : Runnable {
    override fun run() {
        a.setImmersiveMode()
    }
}

/** The screen-lock animation of a tap. */
class ScreenLockOnClick(private val a: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        a.findViewById<View>(R.id.yeti_view).startAnimation(a.getScreenLockAnimOnClickAnim())
    }
}

/** A pause between screen-lock animations. */
class ScreenLockWait(private val a: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        YetiLog.d(TAG, "screen lock wait on ${a.gameItem.gameCode}")
    }
}

/** With the room token, the stream is joined; without it, the screen ends with the error. */
class SecondaryAuthCallback(private val a: YetiStreamingActivity) : (String?, YetiError?) -> Unit {
    override fun invoke(token: String?, error: YetiError?) {
        YetiStreamingActivity.isLoginRequested = false
        if (token.isNullOrEmpty()) {
            a.disconnectWithErrorMessage(error ?: YetiError(-4, "secondary auth"))
            return
        }
        a.secondaryAuthToken = token
        a.connect()
    }
}

/** Touches on the video become the game's mouse events, in the stream's pixels. */
class FingerGestureListener(private val a: YetiStreamingActivity) : FingerGesture.OnFingerGestureListener {
    override fun onTouch(action: Int, x: Double, y: Double) {
        if (action == MotionEvent.ACTION_MOVE) {
            if (!a.isMoveEventAcceptable) return
            a.isMoveEventAcceptable = false
        }
        val container = a.findViewById<FrameLayout>(R.id.video_container)
        if (action == MotionEvent.ACTION_UP) a.hideMoveClickEffect()
        else a.showClickEffect(R.drawable.btn_controller_stick, x * container.width, y * container.height)
        a.sendMouseEvent(action, x * a.videoWidth, y * a.videoHeight)
    }

    override fun onPinchScaleDetached() {
        a.onPinchScaleDetached()
    }
}

/** The controller's stick goes to the game as its virtual joystick, its four ways as keys. */
class JoypadListener(private val a: YetiStreamingActivity) : JoypadFourWayListener {
    override fun onJoystick(stickMode: Int, x: Int, y: Int) {
        a.sendVirtualJoystickEvent(0, stickMode, x, y)
    }

    override fun onFourWay(way: Int) {
        a.sendVirtualKeyEvent(listOf(YetiStreamingActivity.DOWN_0, YetiStreamingActivity.DOWN_1,
            YetiStreamingActivity.DOWN_2, YetiStreamingActivity.DOWN_3)[way])
    }
}

/** Signed in: go on; refused: the screen ends. */
class LoginCallback(private val a: YetiStreamingActivity, private val onSuccess: () -> Unit) : NcCallback {
    override fun onCompleted(result: NcResult) {
        if (result.isSucceed) onSuccess() else a.finish()
    }
}

class StreamingSuccess(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSuccess()
    }
}

/** Tells the user why the stream stopped and ends the screen. */
class ErrorMessageTask(private val a: YetiStreamingActivity, private val yetiError: YetiError) : Runnable {
    override fun run() {
        val message = a.getString(R.string.yeti_error, yetiError.message)
        Toast.makeText(a, message, Toast.LENGTH_SHORT).show()
        YetiAddonView.notifyToast(message)
        a.finish()
    }
}

/** A tap's mark is gone: take it off the screen. */
class MoveClickCallback(private val a: YetiStreamingActivity, private val view: ClickEffectView) : () -> Unit {
    override fun invoke() {
        a.findViewById<FrameLayout>(R.id.video_container).removeView(view)
    }
}

/** The touch mark faded out; it stays for the next touch. */
class HideClickEffectCallback(private val a: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        YetiLog.d(TAG, "click effect hidden on ${a.gameItem.gameCode}")
    }
}

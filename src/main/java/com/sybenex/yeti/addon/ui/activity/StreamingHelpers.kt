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
class ReceiverClose(private val activity: YetiStreamingActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        activity.isStreamingCloseRequested = true
        activity.finish()
    }
}

/** Back in the foreground after the stream was cut, the stream is joined again. */
class ForegroundHandler(private val activity: YetiStreamingActivity) : (Boolean) -> Unit {
    override fun invoke(background: Boolean) {
        if (!background && activity.isSessionDisconnected && !activity.isFinishing) activity.refresh()
    }
}

/** A "game_push" broadcast with another game's card switches the stream to it. */
class GameEventReceiver(private val activity: YetiStreamingActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val card = intent.getSerializableExtra("card_view_data") as? CardViewData ?: return
        if (!card.isEmpty) activity.reConnect(card)
    }
}

/** The video view's events: the stream's size, connected, closed (the session is gone), errors, events from the game. */
class StreamingEventListener(private val activity: YetiStreamingActivity) : YetiView.StreamingEventListener {
    override fun onWindowSizeChanged(width: Int, height: Int) {
        activity.videoWidth = width
        activity.videoHeight = height
    }

    override fun onConnected() {
        activity.isSessionDisconnected = false
        activity.hideLoading()
        activity.findViewById<FrameLayout>(R.id.video_container).visibility = View.VISIBLE
    }

    override fun onChannelClose() {
        activity.isSessionDisconnected = true
    }

    override fun onError(yetiError: YetiError) {
        YetiStreamingActivity.dispatchError(yetiError)
    }

    override fun onEvent(event: JSONObject) {
        YetiStreamingActivity.dispatchCommand(event.toString())
    }
}

class CodeCallback(private val activity: YetiStreamingActivity) : (Int) -> Unit {
    override fun invoke(code: Int) {
        YetiLog.i(TAG, "code $code for ${activity.gameItem}")
    }
}

class RoomEventCallback(private val activity: YetiStreamingActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, roomId: String) {
        YetiLog.i(TAG, "room event $code in $roomId for ${activity.gameItem}")
    }
}

class CommandCallback(private val activity: YetiStreamingActivity) : (String) -> Unit {
    override fun invoke(command: String) {
        YetiLog.i(TAG, "command from the game: $command")
    }
}

/** Joins the current game's stream again. */
class RefreshTask(private val activity: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        activity.reConnect(activity.gameItem)
    }
}

object LogoutFinished : () -> Unit {
    override fun invoke() {
        YetiLog.i(TAG, "logout finished")
    }
}

/** After the gate session is dropped, signs in again, then runs the action. */
class RefreshRunnable(private val activity: YetiStreamingActivity, private val action: () -> Unit) : Runnable {
    override fun run() {
        activity.loginCligate(action)
    }
}

/** The current screen-lock animation is done: the next one runs. */
class RunScreenLockAnimTask(private val activity: YetiStreamingActivity) : Runnable {
    override fun run() {
        activity.screenLockAnimTasks.poll()
        activity.showScreenLockAnim()
    }
}

/** Touches on the video go to the finger gesture. */
class TouchListener(private val activity: YetiStreamingActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = activity.fingerGesture.handleTouch(v, event, false)
}

/** Lets the next touch move through (moves are sent at most once per tick). */
class CountDownTick(private val activity: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        activity.isMoveEventAcceptable = true
    }
}

/** A lost network ends the stream with an error. */
class NetworkStatusListener(private val activity: YetiStreamingActivity) : (Boolean) -> Unit {
    override fun invoke(online: Boolean) {
        if (!online) activity.disconnectWithErrorMessage(YetiError(-3, "network"))
    }
}

/** The floating button opens the text input. */
class FloatingClick(private val activity: YetiStreamingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.keyboard?.let { activity.showImmersiveDialog(it) }
    }
}

/** The keyboard closed: back to full screen. */
class KeyboardListener(private val activity: YetiStreamingActivity) : KeyboardHeightProvider.KeyboardListener {
    override fun onHeightChanged(height: Int) {
        if (height == 0) activity.setImmersiveMode()
    }
}

/** The typed text goes to the game, then enter. */
class KeyboardCallback(private val activity: YetiStreamingActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isNotEmpty()) activity.sendTextEvent(text)
        activity.sendKeyEvent(YetiStreamingActivity.KEY_ENTER)
    }
}

/** The system bars came back: hide them again. */
class SystemUiListener(private val activity: YetiStreamingActivity) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) activity.setImmersiveMode()
    }
}

class CampaignCallback(private val activity: YetiStreamingActivity) : NcCallback {
    override fun onCompleted(result: NcResult) {
        YetiLog.i(TAG, "campaign on ${activity.gameItem.gameCode}: ${result.data ?: result.error}")
    }
}

/** Back from the small window: full screen again. */
class ResumeTask(private val activity: YetiStreamingActivity) : Runnable {
    override fun run() {
        activity.setImmersiveMode()
    }
}

/** The screen-lock animation of a tap. */
class ScreenLockOnClick(private val activity: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<View>(R.id.yeti_view).startAnimation(activity.getScreenLockAnimOnClickAnim())
    }
}

/** A pause between screen-lock animations. */
class ScreenLockWait(private val activity: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        YetiLog.d(TAG, "screen lock wait on ${activity.gameItem.gameCode}")
    }
}

/** With the room token, the stream is joined; without it, the screen ends with the error. */
class SecondaryAuthCallback(private val activity: YetiStreamingActivity) : (String?, YetiError?) -> Unit {
    override fun invoke(token: String?, error: YetiError?) {
        YetiStreamingActivity.isLoginRequested = false
        if (token.isNullOrEmpty()) {
            activity.disconnectWithErrorMessage(error ?: YetiError(-4, "secondary auth"))
            return
        }
        activity.secondaryAuthToken = token
        activity.connect()
    }
}

/** Touches on the video become the game's mouse events, in the stream's pixels. */
class FingerGestureListener(private val activity: YetiStreamingActivity) : FingerGesture.OnFingerGestureListener {
    override fun onTouch(action: Int, x: Double, y: Double) {
        if (action == MotionEvent.ACTION_MOVE) {
            if (!activity.isMoveEventAcceptable) return
            activity.isMoveEventAcceptable = false
        }
        val container = activity.findViewById<FrameLayout>(R.id.video_container)
        if (action == MotionEvent.ACTION_UP) activity.hideMoveClickEffect()
        else activity.showClickEffect(R.drawable.btn_controller_stick, x * container.width, y * container.height)
        activity.sendMouseEvent(action, x * activity.videoWidth, y * activity.videoHeight)
    }

    override fun onPinchScaleDetached() {
        activity.onPinchScaleDetached()
    }
}

/** The controller's stick goes to the game as its virtual joystick, its four ways as keys. */
class JoypadListener(private val activity: YetiStreamingActivity) : JoypadFourWayListener {
    override fun onJoystick(stickMode: Int, x: Int, y: Int) {
        activity.sendVirtualJoystickEvent(0, stickMode, x, y)
    }

    override fun onFourWay(way: Int) {
        activity.sendVirtualKeyEvent(listOf(YetiStreamingActivity.DOWN_0, YetiStreamingActivity.DOWN_1,
            YetiStreamingActivity.DOWN_2, YetiStreamingActivity.DOWN_3)[way])
    }
}

/** Signed in: go on; refused: the screen ends. */
class LoginCallback(private val activity: YetiStreamingActivity, private val onSuccess: () -> Unit) : NcCallback {
    override fun onCompleted(result: NcResult) {
        if (result.isSucceed) onSuccess() else activity.finish()
    }
}

class StreamingSuccess(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSuccess()
    }
}

/** Tells the user why the stream stopped and ends the screen. */
class ErrorMessageTask(private val activity: YetiStreamingActivity, private val yetiError: YetiError) : Runnable {
    override fun run() {
        val message = activity.getString(R.string.yeti_error, yetiError.message)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        YetiAddonView.notifyToast(message)
        activity.finish()
    }
}

/** A tap's mark is gone: take it off the screen. */
class MoveClickCallback(private val activity: YetiStreamingActivity, private val view: ClickEffectView) : () -> Unit {
    override fun invoke() {
        activity.findViewById<FrameLayout>(R.id.video_container).removeView(view)
    }
}

/** The touch mark faded out; it stays for the next touch. */
class HideClickEffectCallback(private val activity: YetiStreamingActivity) : () -> Unit {
    override fun invoke() {
        YetiLog.d(TAG, "click effect hidden on ${activity.gameItem.gameCode}")
    }
}

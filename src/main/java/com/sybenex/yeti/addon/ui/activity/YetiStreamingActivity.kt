/*
 * Runs a remote game stream inside an activity. onCreate reads the account name, secondary auth
 * token and game card from the intent, then sizes the video to the screen. It also wires touch
 * gestures, the virtual controller, SDK callbacks, local broadcast receivers and observers, and
 * calls connect last. connect either requests a secondary auth token first or passes the token to
 * the stream view to join the room. Touches, stick moves, keys and text become JSON command
 * strings sent through the view's sendEvent. Companion state (the published game item, the PiP
 * flag and the dispatch callbacks) outlives each instance so outside code can route SDK codes,
 * errors, commands and room events to the live activity, and finish clears it and disconnects.
 */
package com.sybenex.yeti.addon.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.hold1.keyboardheightprovider.KeyboardHeightProvider
import com.sybenex.android.mop.NcAuth
import com.sybenex.android.mop.NcCampaign
import com.sybenex.android.mop.NcLogger
import com.sybenex.android.mop.NcMobileSdk
import com.sybenex.android.mop.api.NcJSONObject
import com.sybenex.mplayer.touchgesture.FingerGesture
import com.sybenex.yeti.addon.R
import com.sybenex.yeti.addon.YetiAddon
import com.sybenex.yeti.addon.common.CountDownHelper
import com.sybenex.yeti.addon.common.DeviceConfig
import com.sybenex.yeti.addon.common.EventTracker
import com.sybenex.yeti.addon.common.PreferenceHelper
import com.sybenex.yeti.addon.common.UiRunner
import com.sybenex.yeti.addon.common.loadUrlAndFit
import com.sybenex.yeti.addon.config.ImageCdn
import com.sybenex.yeti.addon.model.CardViewData
import com.sybenex.yeti.addon.network.Apis
import com.sybenex.yeti.addon.ui.custom.ClickEffectView
import com.sybenex.yeti.addon.ui.custom.controller.JoypadFourWayListener
import com.sybenex.yeti.addon.ui.custom.controller.YetiController
import com.sybenex.yeti.addon.ui.custom.fab.YetiFloatingButton
import com.sybenex.yeti.addon.ui.dialog.TextInputDialog
import com.sybenex.yeti.addon.util.ViewUtils
import com.sybenex.yeti.addon.util.YetiLog
import com.sybenex.yetisdk.YetiError
import com.sybenex.yetisdk.YetiSdk
import com.sybenex.yetisdk.YetiView

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class YetiStreamingActivity : YetiBaseActivity() {

    private val logTag: String = YetiStreamingActivity::class.java.simpleName

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    private val receiverClose = ReceiverClose(this)
    var isStreamingCloseRequested = false
    /**
     * When true, finish skips disconnecting the view, and disconnectWithErrorMessage returns right
     * after hiding loading and clearing the result callback.
     */
    var isSessionDisconnected = false

    private val foregroundHandler: ForegroundHandler = ForegroundHandler(this)

    private val gameEventReceiver = GameEventReceiver(this)

    private val networkStatusListener = NetworkStatusListener(this)

    private var moveClickEffect: ClickEffectView? = null

    var keyboard: TextInputDialog? = null

    private var isShownLteWarning = false

    /**
     * Starts as an empty card. onCreate replaces it with the intent's card and reConnect with a
     * new one. Its configure width and height drive every call to setVideoLayoutSize.
     */
    var gameItem: CardViewData = CardViewData()
    /**
     * An empty value means connect must request a token through the secondary auth API before it
     * can join the room.
     */
    var secondaryAuthToken = ""

    /**
     * Sent as screenMode in every mouse event; nothing in this class changes it from 1.
     */
    private var orientation = 1
    /**
     * These serve as the clamp bounds for touch points and are reported as screenWidth and
     * screenHeight in mouse events; both are -1 until assigned.
     */
    var videoWidth = -1
    var videoHeight = -1

    var isMoveEventAcceptable = true

    /**
     * Read only by onPinchScaleDetached to choose which animation step to queue.
     */
    private var screenLockState = ScreenLockState.NORMAL
    /**
     * FIFO of animation steps. The step at the head stays in the queue while it plays, so a size
     * of 1 after an add means nothing was playing.
     */
    var screenLockAnimTasks: Queue<ScreenLockAnim> = ConcurrentLinkedQueue<ScreenLockAnim>()

    /**
     * initGesture starts it with a total of Long.MAX_VALUE and a 1 ms tick, so CountDownTick fires
     * until finish or onDestroy cancels it.
     */
    private var countDownMoveEvent = CountDownHelper()

    private var accountName: String = ""
    /**
     * One instance is shared by the touch listener, the controller setup and setVideoLayoutSize,
     * which gives it the current screen size.
     */
    var fingerGesture = FingerGesture()
    /**
     * Fills the companion dispatch slots so that dispatchCode, dispatchError, dispatchCommand and
     * dispatchRoomEvent reach this instance. Errors go straight to disconnectWithErrorMessage.
     */
    private fun initYetiListener() {
        findViewById<YetiView>(R.id.yeti_view).setStreamingEventListener(StreamingEventListener(this))
        onCodeCallback = CodeCallback(this)
        onErrorCallback = {
            disconnectWithErrorMessage(it)
        }

        onSuccessCallback = RoomEventCallback(this)

        onCommandCallback = CommandCallback(this)
    }

    /**
     * If the SDK is not ready, a logout is requested and RefreshRunnable is posted to the UI
     * thread at once, not from the logout completion. Otherwise the refresh task runs on the
     * calling thread.
     */
    fun refresh() {
        YetiLog.i(logTag, "refresh called")
        val action: () -> Unit = RefreshTask(this)
        if (!YetiSdk.isReady()) {
            logoutCligate(LogoutFinished)
            runOnUiThread(RefreshRunnable(this, action))
        } else {
            action()
        }
    }

    private fun removeBackgroundListener() {
        YetiAddon.removeObserver(foregroundHandler)
    }

    /**
     * The sticky immersive flags hide the status and navigation bars and hide them again after a
     * swipe reveals them. The layout flags keep content laid out as though the bars were absent.
     */
    fun setImmersiveMode() {
        val immersiveVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        val decorView = window.decorView
        decorView.systemUiVisibility = immersiveVisibility
    }

    /**
     * Runs the head step without removing it, then posts RunScreenLockAnimTask after that step's
     * duration on the calling thread's looper. An empty queue does nothing.
     */
    fun showScreenLockAnim() {
        screenLockAnimTasks.peek()?.let {
            it.task()
            Handler().postDelayed(RunScreenLockAnimTask(this), it.duration)
        }
    }

    /**
     * Turns off the view's default touch handling so every touch goes through TouchListener and
     * the shared FingerGesture, with pinch scaling disabled in FingerGesture.
     */
    private fun initGesture() {
        fingerGesture.setScaleEnabled(false)
        fingerGesture.setGestureEnabled(true)
        fingerGesture.setOnFingerGestureListener(getLineage2mFingerGesture())
        findViewById<YetiView>(R.id.yeti_view).setDefaultTouchEnabled(false)
        findViewById<YetiView>(R.id.yeti_view).setTouchListener(TouchListener(this))
        countDownMoveEvent.start(Long.MAX_VALUE, 1L, CountDownTick(this))
    }

    private fun initNetworkStatusListener() {
        YetiAddon.addNetworkObserver(networkStatusListener)
    }

    /**
     * The controller gets a 0.5 stick threshold and the same FingerGesture instance as the touch
     * path.
     */
    private fun initYetiController() {
        findViewById<YetiFloatingButton>(R.id.yeti_floating).setOnClickListener(FloatingClick(this))
        findViewById<YetiController>(R.id.yeticontroller).virtualStickThreshold = 0.5f
        findViewById<YetiController>(R.id.yeticontroller).joypadFourWayListener =
            getLineage2mJoypadFourWayListener()
        findViewById<YetiController>(R.id.yeticontroller).setup(fingerGesture)
    }

    /**
     * setContentView must come before any findViewById. The activity finishes early if the intent
     * is null, the user is not logged in, or the game card is empty, and each of these checks runs
     * before any listener or receiver is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yeti_streaming)
        supportActionBar?.hide()

        // Keeps the display awake for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        YetiLog.i(logTag, "onCreate")
        // The companion flag can still be true from an earlier instance, so it is reset before any
        // sizing reads it.
        isPipNow = false

        if (intent == null) {
            YetiLog.i(logTag, "intent == null finish called")
            finish()
            return
        }

        if (!YetiAddon.isLoggedIn()) {
            YetiLog.i(logTag, "YetiAddon.isLoggedIn() = ${YetiAddon.isLoggedIn()} finish called")
            finish()
            return
        }

        // 추가 Data Get
        accountName = intent.getStringExtra("account_name") ?: ""
        secondaryAuthToken = intent.getStringExtra("secondary_auth_token") ?: ""
        // The safe cast turns a missing or wrong-typed extra into an empty card, which the next
        // check then finishes on.
        gameItem = intent.getSerializableExtra("card_view_data") as? CardViewData ?: CardViewData()
        if (gameItem.isEmpty) {
            YetiLog.i(logTag, "gameItem.isEmpty")
            finish()
            return
        }

        findViewById<ImageView>(R.id.img_background).loadUrlAndFit(
            this,
            ImageCdn.getCdnURL(gameItem.gameCode),
            R.drawable.img_streaming_bg
        )
        // Blanks the token extra once it has been copied into the field, so only the field holds
        // it.
        intent.putExtra("secondary_auth_token", "")
        // Publishing the card makes isStreaming() return true while this activity runs.
        setGameItem(gameItem)

        //PUSH 클릭 로그
        val isPushClick = intent.getBooleanExtra("is_push_click", false)
        if (isPushClick) {
            EventTracker.sendPushClickLog("purple_on_streaming", intent.getIntExtra("push_category", -1), gameItem)
        }

        keyboardHeightProvider = KeyboardHeightProvider(this)
        keyboardHeightProvider?.a(KeyboardListener(this))
        keyboardHeightProvider?.c()
        keyboard = TextInputDialog(this, KeyboardCallback(this))
        // First sizing pass, based on the game's configured video resolution.
        setVideoLayoutSize(gameItem.configure.width, gameItem.configure.height)

        initGesture()
        initYetiController()
        initYetiListener()
        initBackgroundListener()
        initNetworkStatusListener()
        // The stored resolution defaults to 1 and audio defaults to on. Both are applied to the
        // SDK before connect.
        initYetiOptions(
            PreferenceHelper.getInt("RESOLUTION", 1),
            PreferenceHelper.getBoolean("SETTING_AUDIO", true)
        )

        setImmersiveMode()
        //시스템의 Navigation Bar 가 나타나는 것을 Hide 하기 위함.
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiListener(this))
        // Both receivers are unregistered in finish. start() sends the "yeti_close" broadcast to
        // end a running PiP instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(gameEventReceiver, IntentFilter("game_push"))
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverClose, IntentFilter("yeti_close"))

        // platform sdk 프로그램 immersive mode 적용
        val environment = hashMapOf<String, String>()
        environment["immersive_mode_enabled"] = "true"
        NcMobileSdk.setEnvironment(environment)

        // show campaign
        NcCampaign.showWebTypeCampaignOrGetNativeTypeCampaignData(
            this,
            "streaming",
            CampaignCallback(this)
        )

        // Stores the game code in DeviceConfig and refreshes the logger's user group from it.
        saveLastTimestamp(gameItem.gameCode)

        EventTracker.sendStreamingStartLog(gameItem, YetiSdk.getStreamingInfo())
        // Runs last, so the layout, listeners and SDK options are already in place when the
        // session starts.
        connect()
    }

    /**
     * Receivers and the dispatch slots are released in finish, not here. This method clears the
     * published card and the observers and cancels the countdown.
     */
    override fun onDestroy() {
        YetiLog.d(logTag, "onDestroy")
        setGameItem(CardViewData())
        removeBackgroundListener()
        YetiAddon.removeObserver(networkStatusListener)
        countDownMoveEvent.cancel()
        super.onDestroy()
    }

    /**
     * When returning from PiP, this resizes to full screen, shows the floating button again and
     * runs ResumeTask 100 ms later.
     */
    override fun onResume() {
        YetiLog.d(logTag, "onResume")
        super.onResume()
        if (isPipNow) {
            YetiLog.d(logTag, "isPipNow is true. It is going to false")
            isPipNow = false
            setVideoLayoutSize(gameItem.configure.width, gameItem.configure.height)
            Handler().postDelayed(ResumeTask(this), 100L)
            findViewById<YetiFloatingButton>(R.id.yeti_floating).visibility = View.VISIBLE
        }
    }

    /**
     * Stopping while in PiP ends the stream, because finish runs.
     */
    override fun onStop() {
        YetiLog.d(logTag, "onStop")
        super.onStop()
        if (isPipNow) {
            finish()
        }
    }

    /**
     * In PiP the view fits its parent and the floating button is hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        YetiLog.d(logTag, "onConfigurationChanged")
        if (isPipNow) {
            setVideoLayoutSize(gameItem.configure.width, gameItem.configure.height)
            findViewById<YetiFloatingButton>(R.id.yeti_floating).visibility = View.GONE
        }
    }

    /**
     * finishCallback is invoked only when leaving from PiP. Clearing the dispatch slots drops any
     * SDK events that arrive later. The view is disconnected unless the session already ended, and
     * finishAndRemoveTask also removes the task.
     */
    override fun finish() {
        YetiLog.d(logTag, "finish called")
        if (isPipNow) {
            finishCallback?.invoke()
        }
        isPipNow = false
        onCodeCallback = null
        onErrorCallback = null
        onCommandCallback = null
        onSuccessCallback = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gameEventReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverClose)
        removeBackgroundListener()
        countDownMoveEvent.cancel()
        EventTracker.sendStreamingEndLog(gameItem)
        setGameItem(CardViewData())
        if (!isSessionDisconnected) {
            findViewById<YetiView>(R.id.yeti_view).disconnect()
        }
        super.finishAndRemoveTask()
    }

    /**
     * Back ends the stream instead of only popping the activity.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Re-enables view scaling and hides the click effect. If the lock state is not NORMAL and the
     * scale is back at exactly 1.0, a 500 ms click step is queued; otherwise a 200 ms wait step is
     * queued.
     */
    fun onPinchScaleDetached() {
        findViewById<YetiView>(R.id.yeti_view).setScaleSuspend(false)
        hideMoveClickEffect()
        if (screenLockState != ScreenLockState.NORMAL && findViewById<YetiView>(R.id.yeti_view).getScale() == 1.0f) {
            addScreenLockAnim(
                ScreenLockAnim(
                    ScreenLockOnClick(this),
                    500L
                )
            )
        } else {
            addScreenLockAnim(ScreenLockAnim(ScreenLockWait(this), 200L))
        }
    }

    /**
     * Builds {"command":"keyInput","key":value} and sends it as a string over the stream.
     */
    fun sendKeyEvent(value: String) {
        YetiLog.i(logTag, "sendKeyEvent value : $value")
        val yetiview = findViewById<YetiView>(R.id.yeti_view)

        val commandJson = NcJSONObject()
        commandJson.put("command", "keyInput")
        commandJson.put("key", value)
        yetiview.sendEvent(commandJson.toString())
    }

    /**
     * Sends the stick type, mode and integer point as a VjoystickInput command.
     */
    fun sendVirtualJoystickEvent(stickType: Int, stickMode: Int, stickPointX: Int, stickPointY: Int) {
        YetiLog.i(logTag, "sendVirtualJoystickEvent type: $stickType, mode: $stickMode$stickPointX$stickPointY")
        val yetiview = findViewById<YetiView>(R.id.yeti_view)

        val commandJson = NcJSONObject()
        commandJson.put("command", "VjoystickInput")
        commandJson.put("stickType", stickType)
        commandJson.put("stickMode", stickMode)
        commandJson.put("stickPointX", stickPointX)
        commandJson.put("stickPointY", stickPointY)
        yetiview.sendEvent(commandJson.toString())
    }

    /**
     * Same shape as sendKeyEvent, but with the VkeyInput command.
     */
    fun sendVirtualKeyEvent(value: String) {
        YetiLog.i(logTag, "sendKeyEvent value : $value")
        val yetiview = findViewById<YetiView>(R.id.yeti_view)

        val commandJson = NcJSONObject()
        commandJson.put("command", "VkeyInput")
        commandJson.put("key", value)
        yetiview.sendEvent(commandJson.toString())
    }

    /**
     * Text is sent with type fixed at 1.
     */
    fun sendTextEvent(value: String) {
        YetiLog.i(logTag, "sendTextEvent value : $value")
        val yetiview = findViewById<YetiView>(R.id.yeti_view)
        val commandJson = NcJSONObject()
        commandJson.put("command", "textInput")
        commandJson.put("type", 1)
        commandJson.put("text", value)
        yetiview.sendEvent(commandJson.toString())
    }

    /**
     * Despite its name, this stores no timestamp; it only sets the game id and the user group.
     */
    private fun saveLastTimestamp(gameCode: String) {
        DeviceConfig.setOriginalGameId(gameCode)
        NcLogger.setUserGroup(DeviceConfig.getUserGroup(), null)
    }

    /**
     * The video container stays invisible until later code shows it. Without a token, the
     * companion isLoginRequested flag allows only one auth request at a time across instances.
     * With a token, the view joins using the app id, play app id, room id and token.
     */
    fun connect() {
        setVideoLayoutSize(gameItem.configure.width, gameItem.configure.height)
        findViewById<FrameLayout>(R.id.video_container).visibility = View.INVISIBLE
        if (TextUtils.isEmpty(secondaryAuthToken)) {
            if (isLoginRequested) return

            isLoginRequested = true
            YetiLog.v(logTag, "Apis.secondaryAuthenticate Called")

            Apis.secondaryAuthenticate(NcMobileSdk.getAppId(), SecondaryAuthCallback(this))
        } else {
            findViewById<YetiView>(R.id.yeti_view).connect(
                NcMobileSdk.getAppId(),
                gameItem.playAppId,
                gameItem.roomId,
                secondaryAuthToken
            )
        }
    }

    private fun getLineage2mFingerGesture(): FingerGesture.OnFingerGestureListener {
        return FingerGestureListener(this)
    }

    private fun getLineage2mJoypadFourWayListener(): JoypadFourWayListener {
        return JoypadListener(this)
    }

    /**
     * Pulses the view from its center, scaling 1.0 to 1.1 over 100 ms and then 1.1 back to 1.0
     * starting at 100 ms, for 200 ms in total.
     */
    fun getScreenLockAnimOnClickAnim(): AnimationSet {
        val scaleUp = AnimationSet(true)
        val anim0 = ScaleAnimation(
            1.0f, 1.1f, 1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim0.duration = 100
        val anim1 = ScaleAnimation(
            1.1f, 1.0f, 1.1f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim1.duration = 100
        anim1.startOffset = 100

        scaleUp.addAnimation(anim0)
        scaleUp.addAnimation(anim1)
        return scaleUp
    }

    /**
     * A single effect view is created lazily and placed at the first point. Later calls only
     * update its image and position until hideMoveClickEffect runs.
     */
    fun showClickEffect(@DrawableRes resourceId: Int, x: Double, y: Double) {
        if (moveClickEffect == null) {
            moveClickEffect = ClickEffectView(this, resourceId)
            findViewById<FrameLayout>(R.id.video_container).addView(moveClickEffect)
            moveClickEffect?.setPosition(x, y)
        }

        moveClickEffect?.update(resourceId, x, y)
    }

    /**
     * Finishes if the addon is not started. A logged-in user gets onSuccess immediately; otherwise
     * an auth token is requested and LoginCallback receives onSuccess.
     */
    fun loginCligate(onSuccess: () -> Unit) {
        YetiLog.i(logTag, "loginCligate called. YetiAddon.isStarted() : " + YetiAddon.isStarted())
        if (!YetiAddon.isStarted()) {
            finish()
            return
        }
        when {
            YetiAddon.isLoggedIn() -> onSuccess()
            else -> NcAuth.getAuthnToken(YetiAddon.getTrackingInfo(), LoginCallback(this, onSuccess))
        }
    }

    fun logoutCligate(onSuccess: () -> Unit) {
        YetiSdk.logout(StreamingSuccess(onSuccess))
    }

    /**
     * Clears any color filter on the background and loads the new game's image. It then swaps and
     * publishes the card and drops the current session before connect. connect reuses the stored
     * secondaryAuthToken.
     */
    fun reConnect(newItem: CardViewData) {
        YetiLog.i(logTag, "reConnect Called. cardViewData : ${newItem}")
        findViewById<ImageView>(R.id.img_background).clearColorFilter()
        findViewById<ImageView>(R.id.img_background).loadUrlAndFit(
            this,
            ImageCdn.getCdnURL(newItem.gameCode),
            R.drawable.img_streaming_bg
        )
        gameItem = newItem
        setGameItem(gameItem)
        findViewById<YetiView>(R.id.yeti_view).disconnect()
        connect()
    }

    private fun initYetiOptions(resolution: Int, enableAudio: Boolean) {
        YetiSdk.setResolution(resolution)
        YetiSdk.setAudioEnabled(enableAudio)
    }

    /**
     * After show, the dialog copies the activity's system UI flags and becomes focusable again so
     * it can take input.
     */
    fun showImmersiveDialog(dialog: Dialog) {
        // Keep the dialog unfocusable while showing so the immersive flags are not reset
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.show()
        dialog.window?.decorView?.systemUiVisibility = this.window.decorView.systemUiVisibility
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Fits the video into the real display size while keeping its ratio. For example, a 2400x1080
     * display has a ratio of 2.22 and a 1280x720 video has a ratio of 1.78; because 2.22 is
     * larger, the height binds and the view becomes 1920x1080. If either size is zero or negative,
     * nothing changes.
     */
    private fun setVideoLayoutSize(width: Int, height: Int) {
        val windowManager = this.windowManager
        val display = windowManager.defaultDisplay
        val outPoint = Point()
        display.getRealSize(outPoint)

        var winX = if (Build.MODEL != "") outPoint.x else (outPoint.x * 0.95f).toInt()
        var winY = outPoint.y

        YetiLog.d(logTag, "winX : $winX, winY : $winY")

        val winRatio = winX.toFloat() / winY
        if (width > 0 && height > 0) {
            // Fit the video into the screen while keeping its aspect ratio
            val videoRatio = width.toFloat() / height.toFloat()
            if (isPipNow) {
                findViewById<YetiView>(R.id.yeti_view).fitToParent()
            } else if (winRatio > videoRatio) {
                findViewById<YetiView>(R.id.yeti_view).setVideoSize((winY * videoRatio).toInt(), winY)
            } else {
                findViewById<YetiView>(R.id.yeti_view).setVideoSize(winX, (winX / videoRatio).toInt())
            }
            // In PiP both sizes are MATCH_PARENT (-1), and those values are what fingerGesture
            // receives as the screen size.
            val params = if (isPipNow) {
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            } else {
                if (winRatio > videoRatio) {
                    FrameLayout.LayoutParams((winY * videoRatio).toInt(), winY)
                } else {
                    FrameLayout.LayoutParams(winX, (winX / videoRatio).toInt())
                }
            }

            params.gravity = Gravity.CENTER
            findViewById<FrameLayout>(R.id.video_container).layoutParams = params
            // The container and the controller share one params object, so the controller covers
            // exactly the video area.
            findViewById<YetiController>(R.id.yeticontroller).layoutParams =
                params

            fingerGesture.setScreenSize(params.width, params.height)
        }
    }

    /**
     * Playback starts only when the queue was empty. Otherwise the new step waits until
     * RunScreenLockAnimTask advances the queue.
     */
    private fun addScreenLockAnim(anim: ScreenLockAnim) {
        screenLockAnimTasks.add(anim)
        if (screenLockAnimTasks.size == 1) {
            showScreenLockAnim()
        }
    }

    /**
     * Wheel-style event that sends a move amount instead of a point, using the stored orientation
     * and video size.
     */
    private fun sendMouseEvent(mode: Int, move: Int) {
        YetiLog.i(logTag, "sendActionEvent mode move: $mode, wheelMove=$move")
        val yetiview = findViewById<YetiView>(R.id.yeti_view)

        val commandJson = NcJSONObject()
        commandJson.put("command", "actionEvent")
        commandJson.put("screenMode", this.orientation)
        commandJson.put("screenWidth", this.videoWidth)
        commandJson.put("screenHeight", this.videoHeight)
        commandJson.put("actionMode", mode)
        commandJson.put("actionMove", move)
        commandJson.put("timeStamp", ViewUtils.currentTimeStamp())
        yetiview.sendEvent(commandJson.toString())
    }

    /**
     * Reports the current video size as the screen size of the event.
     */
    fun sendMouseEvent(mode: Int, x: Double, y: Double) {
        sendMouseEvent(mode, videoWidth.toDouble(), videoHeight.toDouble(), x, y)
    }

    /**
     * Each coordinate is clamped to the range from 0 to the video size. With videoWidth 1920, x =
     * -5 is sent as 0 and x = 2000 is sent as 1920, then truncated to an int.
     */
    private fun sendMouseEvent(mode: Int, screenWidth: Double, screenHeight: Double, x: Double, y: Double) {
        YetiLog.i(
            logTag,
            "sendActionEvent mode : $mode, screenWidth=${screenWidth.toInt()}, screenHeight=${screenHeight.toInt()}, pointX=${x.toInt()}, pointY=${y.toInt()}"
        )
        // Clamp the point into the video area
        val setX = if (x < 0) 0.0 else x
        val setY = if (y < 0) 0.0 else y
        val setAbsX = if (setX > videoWidth) videoWidth.toDouble() else setX
        val setAbsY = if (setY > videoHeight) videoHeight.toDouble() else setY
        val yetiview = findViewById<YetiView>(R.id.yeti_view)

        val commandJson = NcJSONObject()
        commandJson.put("command", "actionEvent")
        commandJson.put("screenMode", this.orientation)
        commandJson.put("screenWidth", screenWidth.toInt())
        commandJson.put("screenHeight", screenHeight.toInt())
        commandJson.put("actionMode", mode)
        commandJson.put("actionPointX", setAbsX.toInt())
        commandJson.put("actionPointY", setAbsY.toInt())
        commandJson.put("timeStamp", ViewUtils.currentTimeStamp())
        yetiview.sendEvent(commandJson.toString())
    }

    /**
     * Each call adds its own one-shot view, separate from moveClickEffect, and gives it to
     * MoveClickCallback when its animation ends.
     */
    private fun showMoveClickEffect(@DrawableRes resourceId: Int, x: Double, y: Double) {
        val clickEffectView = ClickEffectView(this, resourceId)
        findViewById<FrameLayout>(R.id.video_container).addView(clickEffectView)
        clickEffectView.animate(x, y, MoveClickCallback(this, clickEffectView))
    }

    /**
     * Loading is hidden and the SDK result callback is cleared even when the session is already
     * marked disconnected. The error message is then shown only if the session is still live.
     */
    fun disconnectWithErrorMessage(yetiError: YetiError) {
        YetiLog.i(logTag, "disconnectWithErrorMessage call. yetiError : $yetiError")
        hideLoading()
        YetiSdk.setResultCallback(null)
        if (isSessionDisconnected) {
            return
        }
        UiRunner().run(ErrorMessageTask(this, yetiError))
    }

    fun hideMoveClickEffect() {
        moveClickEffect?.hide(HideClickEffectCallback(this))
    }

    private fun initBackgroundListener() {
        YetiAddon.addBackgroundObserver(foregroundHandler)
    }

    /**
     * A step to run plus the delay in milliseconds before the queue moves on.
     */
    data class ScreenLockAnim(val task: () -> Unit, val duration: Long)

    private enum class ScreenLockState {
        NORMAL,
        EXPANDED_STOP,
        PINCH_START,
        PINCH_NOW
    }

    /**
     * This state is static, so it survives across instances; the newest instance overwrites the
     * dispatch slots.
     */
    companion object {
        const val REQUEST_CODE = 1001
        private val TAG = YetiStreamingActivity::class.java.simpleName
        /**
         * True while the stream plays in picture-in-picture. It is read by the lifecycle methods
         * and start().
         */
        var isPipNow = false
        private var staticGameItem: CardViewData? = null
        /**
         * Blocks a second secondary auth request while one is pending.
         */
        var isLoginRequested = false
        /**
         * Filled by initYetiListener and cleared by finish. A dispatch while a slot is null does
         * nothing.
         */
        private var onCodeCallback: ((Int) -> Unit)? = null
        private var onErrorCallback: ((YetiError) -> Unit)? = null
        private var onCommandCallback: ((String) -> Unit)? = null
        private var onSuccessCallback: ((Int, String) -> Unit)? = null
        /**
         * Invoked by finish only when the activity leaves from PiP.
         */
        var finishCallback: (() -> Unit)? = null

        const val KEY_ENTER = "enter"
        const val DOWN_0 = "0_down"
        const val DOWN_1 = "1_down"
        const val DOWN_2 = "2_down"
        const val DOWN_3 = "3_down"
        private const val EMPTY_1 = ""
        private const val EMPTY_2 = ""
        private const val EMPTY_3 = ""
        private const val EMPTY_4 = ""
        private const val EMPTY_5 = ""
        private const val CODE_257 = "257"
        private const val CODE_258 = "258"

        /**
         * True only when a non-empty card is published; null or empty means false.
         */
        fun isStreaming(): Boolean {
            return staticGameItem?.let { !it.isEmpty } ?: false
        }

        /**
         * onCreate and reConnect publish the card, and finish and onDestroy clear it.
         */
        private fun setGameItem(item: CardViewData) {
            staticGameItem = item
        }

        fun dispatchCode(code: Int) {
            onCodeCallback?.invoke(code)
        }

        fun dispatchError(yetiError: YetiError) {
            onErrorCallback?.invoke(yetiError)
        }

        fun dispatchCommand(command: String) {
            onCommandCallback?.invoke(command)
        }

        fun dispatchRoomEvent(code: Int, roomId: String) {
            onSuccessCallback?.invoke(code, roomId)
        }

        /**
         * A running PiP instance is closed through the "yeti_close" broadcast first. The context
         * is cast to Activity, so any other Context throws, and the activity is launched for a
         * result with request code 1.
         */
        fun start(context: Context, intent: Intent) {
            // Close a running picture-in-picture session before starting a new one
            if (isPipNow) {
                val closeIntent = Intent("yeti_close")
                LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent)
                isPipNow = false
            }
            intent.setClass(context, YetiStreamingActivity::class.java)
            (context as Activity).startActivityForResult(intent, 1)
        }
    }
}

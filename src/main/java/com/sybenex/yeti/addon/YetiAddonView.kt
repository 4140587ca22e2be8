/*
 * Hosts the game gate screen: a FrameLayout that inflates the main layout, then lets initialize
 * decide whether to show the intro, a status panel or the card list. The companion's static
 * callbacks let outside code report visibility, picture-in-picture and toast events. Each new
 * instance overwrites them in its init block, so only the most recently created view receives
 * them. Loading runs from initialize through an optional age check and login to getCardData, whose
 * result drives checkStatus, showMainUi and getBadgeCounts, in that order. Initialize stops after
 * its early checks until YetiAddon is started and notifyVisibilityChanged(true) has marked the
 * view as appeared.
 */
package com.sybenex.yeti.addon

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sybenex.android.mop.NcAuth
import com.sybenex.android.mop.NcCampaign
import com.sybenex.android.mop.NcMobileSdk
import com.sybenex.android.mop.NcSecondaryAuth
import com.sybenex.yeti.addon.common.GateRequestInfo
import com.sybenex.yeti.addon.common.GateStats
import com.sybenex.yeti.addon.common.GroupNames
import com.sybenex.yeti.addon.common.YetiConfig
import com.sybenex.yeti.addon.config.DeviceConfig
import com.sybenex.yeti.addon.model.CardViewGroupData
import com.sybenex.yeti.addon.model.GateCardData
import com.sybenex.yeti.addon.network.NetworkCards
import com.sybenex.yeti.addon.ui.activity.YetiStreamingActivity
import com.sybenex.yeti.addon.ui.adapter.GateGameAdapter
import com.sybenex.yeti.addon.ui.custom.GateStatusView
import com.sybenex.yeti.addon.ui.custom.YetiIntroView
import com.sybenex.yeti.addon.ui.dialog.GateDialog
import com.sybenex.yeti.addon.util.AddonLogger
import com.sybenex.yeti.addon.util.ViewUtils
import com.sybenex.yetisdk.Logger
import com.sybenex.yetisdk.YetiSdk
import org.json.JSONObject

/**
 * JvmOverloads generates the (Context, AttributeSet) constructor that layout inflation calls;
 * defStyleAttr and defStyleRes default to 0.
 */
class YetiAddonView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /* Static definitions */
    companion object {
        /**
         * These callbacks live in the companion, so every instance shares one set, holding
         * whatever the latest init assigned.
         */
        private var introCallback: ((visible : Boolean) -> Unit)? = null
        private var loginCallback: (() -> Unit)? = null
        private var toastCallback: ((message : String, duration : Long) -> Unit)? = null
        private var visibilityCallback: ((visible : Boolean) -> Unit)? = null
        private var campaignCallback: ((hasCampaignToShow: Boolean) -> Unit)? = null
        private var pipCallback: ((inPip : Boolean) -> Unit)? = null
        /**
         * Raw landing JSON set from outside. Initialize parses it into landingInfo and clears it
         * only when parsing succeeds, so a string that fails to parse stays and is tried again on
         * the next initialize.
         */
        var pendingLandingInfo: String? = null
        private var logTag: String = YetiAddonView::class.java.simpleName

        /**
         * The duration defaults to -1; the handler installed by init ignores it and only logs the
         * message.
         */
        fun notifyToast(message : String, duration : Long = -1) {
            toastCallback?.invoke(message, duration)
        }

        /**
         * The campaign handler installed by init has an empty body, so this call triggers nothing
         * in this view.
         */
        fun notifyCampaignChanged(hasCampaignToShow: Boolean = true) {
            campaignCallback?.invoke(hasCampaignToShow)
        }

        /**
         * The intro handler installed by init has an empty body, so this call and notifyIntroShown
         * trigger nothing in this view.
         */
        fun notifyIntroHidden() {
            introCallback?.invoke(false)
        }

        /**
         * With true, the handler marks the view as appeared and runs a full initialize; with
         * false, it only clears the flag, so later initialize calls return early.
         */
        fun notifyVisibilityChanged(visible : Boolean) {
            visibilityCallback?.invoke(visible)
        }

        fun notifyIntroShown() {
            introCallback?.invoke(true)
        }

        /**
         * With true, the handler shows the PIP status; with false, it runs a full initialize
         * again.
         */
        fun notifyPipChanged(inPip: Boolean) {
            pipCallback?.invoke(inPip)
        }

        fun invokeLoginCallback() {
            loginCallback?.invoke()
        }
    }

    /**
     * Each getter calls findViewById on every access, so these views are only reachable after init
     * has added the inflated main layout.
     */
    private val gate_status get() = findViewById<GateStatusView>(R.id.gate_status)
    private val yeti_intro get() = findViewById<YetiIntroView>(R.id.yeti_intro)
    private val discrete_scrollview get() = findViewById<RecyclerView>(R.id.discrete_scrollview)
    private val view_names get() = findViewById<ViewGroup>(R.id.view_names)

    // State
    private var isViewAppeared = false
    /**
     * Replaced with a new adapter each time showMainUi builds the list; getBadgeCounts redraws
     * whichever adapter is current when the counts arrive.
     */
    private var adapter: GateGameAdapter? = null

    /**
     * When true, onResume and initialize show the DUPLICATE_LOGIN status and go no further.
     */
    private var isDuplicatedLogin = false
    /**
     * Parsed landing data; pushLanding clears it once a matching card with status 1 is found.
     */
    private var landingInfo: JSONObject? = null
    /**
     * Lets only one card request be pending at a time: it is set before the SDK call and cleared
     * in its callback.
     */
    private var cardDataRequested = false

    /**
     * The layout must be added before gate_status is used, because the getter searches this view's
     * children.
     */
    init {
        // Init callbacks first
        introCallback = { }
        toastCallback = { message, _ -> logToast(message) }
        visibilityCallback = { visible ->
            isViewAppeared = visible
            if (visible) {
                initialize()
            }
        }
        campaignCallback = { }
        pipCallback = { inPip ->
            if (inPip) {
                showStatusError(GateStatusView.StatusType.PIP)
            } else {
                initialize()
            }
        }
        loginCallback = { }

        // Returning from the streaming activity runs a full initialize again.
        YetiStreamingActivity.finishCallback = {
            initialize()
        }

        this.addView(ViewUtils.inflate(context, R.layout.layout_yeti_main))

        // The status panel's button retries with a full initialize.
        gate_status.setOnClickButton {
            initialize()
        }

        initBackgroundListener()

        initDeviceInfo()
    }

    /**
     * Login runs first, then SDK listeners are registered, then cards are fetched. If YetiAddon is
     * not started, loginCligate returns without calling back, so none of the later steps run.
     */
    private fun getCardDataAfterInit() {
        AddonLogger.log(logTag, "getCardDataAfterInit called")

        loginCligate {
            initYetiEventListener()

            getCardData { gateCardData, isNew ->
                checkStatus(gateCardData)
                showMainUi(gateCardData, isNew)
                getBadgeCounts(gateCardData)
            }
        }
    }

    /**
     * The card fetch runs only from inside the callback passed to NetworkCards.checkAge, so it
     * waits for the age check to answer.
     */
    private fun checkAge() {
        NetworkCards.checkAge {
            getCardDataAfterInit()
        }
    }

    private fun closeCampaign() {
        NcCampaign.closeCampaign()
    }

    /* Methods */
    private fun hideIntro() {
        yeti_intro.visibility = View.GONE
    }

    /**
     * Background events run a data-only initialize, and only after YetiAddon has started.
     */
    private fun initBackgroundListener() {
        AddonLogger.log(logTag, "initBackgroundListener called")
        YetiAddon.setBackgroundListener {
            AddonLogger.log(logTag, "backgroundEventListener called. event : $it")
            if (YetiAddon.isStarted()) {
                initialize(true)
            }
        }
    }

    /**
     * Device information is requested only after secondary authentication completes; the result is
     * ignored here.
     */
    private fun initDeviceInfo() {
        if (!YetiAddon.isSecondaryAuthComplete) return
        NcSecondaryAuth.getDevices { }
    }

    /**
     * Set again on every initialize that passes the started and visible checks; a network status
     * change runs a data-only initialize.
     */
    private fun initNetworkStatusListener() {
        YetiAddon.setNetworkStatusListener {
            initialize(true)
        }
    }

    /**
     * Orientation events reset the screen through onOrientationChanged. An intro event with true
     * shows the intro; false is only logged.
     */
    private fun initYetiEventListener() {
        AddonLogger.log(logTag, "initYetiEventListener called")

        YetiSdk.setOrientationListener {
            AddonLogger.log(logTag, "yeti orientaion callback called. flag : $it")
            onOrientationChanged()
        }

        YetiSdk.setIntroListener {
            AddonLogger.log(logTag, "yeti intro callback called. flag : $it")
            if (it) {
                showIntro()
            }
        }
    }

    /**
     * Immersive mode is turned off in the SDK environment before the select_game campaign is
     * shown. Context is cast to Activity without a check, so the cast throws if the view does not
     * live in an Activity.
     */
    private fun showCampaign() {
        val env = HashMap<String, String>()
        env["immersive_mode_enabled"] = "false"
        NcMobileSdk.setEnvironment(env)

        NcCampaign.showWebTypeCampaignOrGetNativeTypeCampaignData(context as Activity, "select_game") {
            notifyCampaignChanged()
        }
    }

    /**
     * When the intro completes, initialize runs again. If secondary authentication is still
     * incomplete, that call shows the intro once more.
     */
    private fun showIntro() {
        notifyIntroHidden()
        yeti_intro.visibility = View.VISIBLE
        yeti_intro.start()

        yeti_intro.onComplete = {
            initialize()
        }
    }

    /**
     * Any campaign is closed before the rebuild. The status panel relayouts afterwards, and any
     * open GateDialog is dismissed. The rebuild matters because showMainUi hides the group names
     * in landscape.
     */
    fun onOrientationChanged() {
        AddonLogger.log(logTag, "onOrientationChanged")

        closeCampaign()

        initialize()

        gate_status.onOrientationChanged()

        GateDialog.dismiss()
    }

    fun onPause() {
        AddonLogger.log(logTag, "onPause View")
    }

    /**
     * A duplicate login takes priority over everything else. When online and not streaming, a
     * logged-in user gets a full initialize and a logged-out one a data-only initialize, which
     * skips checkAge. While streaming, only PIP mode changes the screen. When offline, the NETWORK
     * status is shown.
     */
    fun onResume() {
        AddonLogger.log(logTag, "onResume View")
        if (isDuplicatedLogin) {
            showStatusError(GateStatusView.StatusType.DUPLICATE_LOGIN)
            return
        }

        if (ViewUtils.isOnline(context)) {
            if (!YetiStreamingActivity.isStreaming()) {
                if (YetiAddon.isLoggedIn()) {
                    initialize()
                } else {
                    initialize(true)
                }
            } else if (YetiStreamingActivity.isPipNow) {
                AddonLogger.log(logTag, "YetiStreamingActivity.isPipNow : ${YetiStreamingActivity.isPipNow}")
                showStatusError(GateStatusView.StatusType.PIP)
            }
        } else {
            showStatusError(GateStatusView.StatusType.NETWORK)
        }
    }

    /**
     * Keep-screen-on, activity registration and landing parsing run on every call, before the
     * started and visibility checks. The rest runs only for a started, visible view. With
     * refreshOnlyData true, the age check is skipped. If the SDK session is invalid, the user is
     * logged out first and the load continues from the logout callback. The secondary auth
     * listener hears the current result at the end, except when an earlier return stopped the
     * call.
     */
    fun initialize(refreshOnlyData: Boolean = false) {
        val isOnline = ViewUtils.isOnline(context)
        AddonLogger.log(logTag, "initialize called. YetiAddon.isStarted() : ${YetiAddon.isStarted()}, isOnline : $isOnline, YetiAddon.isSecondaryAuthComplete : ${YetiAddon.isSecondaryAuthComplete}, isViewAppeared : $isViewAppeared, refreshOnlyData : $refreshOnlyData")

        // Follows the KEEP_SCREEN_ON config flag, which defaults to false.
        ViewUtils.setKeepScreenOn(context, YetiConfig.getBoolean("KEEP_SCREEN_ON", false))

        if (context is Activity)
            DeviceConfig.setActivity(context as Activity)

        notifyIntroShown()

        if (isDuplicatedLogin) {
            showStatusError(GateStatusView.StatusType.DUPLICATE_LOGIN)
            return
        }
        pendingLandingInfo?.let {
            if (!it.isNullOrEmpty()) {
                try {
                    landingInfo = JSONObject(it)
                    pendingLandingInfo = null
                }
                catch (exception : Exception) {

                }

            }
        }

        // Both checks come after landing parsing, so landing data is kept in landingInfo even when
        // the view is not ready yet.
        if (!YetiAddon.isStarted()) return
        if (!isViewAppeared) return

        initNetworkStatusListener()

        // Once secondary authentication is complete, the campaign is shown and the intro hidden
        // before the network is checked. Otherwise the intro is shown and no data is loaded.
        if (YetiAddon.isSecondaryAuthComplete) {
            showCampaign()

            hideIntro()

            if (isOnline) {
                if (YetiStreamingActivity.isPipNow) {
                    showStatusError(GateStatusView.StatusType.PIP)
                } else {
                    // Example: with refreshOnlyData false, checkAge runs and getCardDataAfterInit
                    // follows from its callback; with true, getCardDataAfterInit is called
                    // directly.
                    val onLoadCallback = {
                        if (refreshOnlyData) {
                            getCardDataAfterInit()
                        } else {
                            checkAge()
                        }
                    }

                    if (YetiSdk.isSessionValid()) {
                        onLoadCallback()
                    } else {
                        logoutCligate {
                            onLoadCallback()
                        }
                    }
                }
            } else {
                showStatusError(GateStatusView.StatusType.NETWORK)
            }
        } else {
            showIntro()
        }

        YetiAddon.getSecondaryAuthListener()?.onSecondaryAuthResult(YetiAddon.isSecondaryAuthComplete)
    }

    /**
     * Play app ids are collected only from the first group of the first row. The set drops
     * duplicates, so three cards sharing one id give a one-element list. The counts are not passed
     * here; the adapter is simply redrawn when they arrive.
     */
    private fun getBadgeCounts(gateCardData: GateCardData) {
        if (checkCardDataIsEmpty(gateCardData)) {
            return
        }
        val playAppIds = mutableSetOf<String>()

        val group = gateCardData.gateCardViewDataList[0].cardViewGroupDataList[0]
        group.cardViewDataList.forEach {
            val playAppId = it.playAppId
            playAppIds.add(playAppId)
        }

        YetiSdk.getBadgeCounts(playAppIds.toList()) {
            adapter?.notifyDataSetChanged()
        }
    }

    // 랜딩이 있다면 푸시 데이터를 세팅한다.
    private fun pushLanding(data: GateCardData) {
        val landingInfo = landingInfo ?: return

        // For a missing key, optString yields an empty string and optInt yields 0.
        val pushGameId = (landingInfo.optString("game_client_id") ?: "")
        val pushPlayAppId = (landingInfo.optString("play_app_id") ?: "")
        val pushCategory = landingInfo.optInt("push_category")

        AddonLogger.log(logTag, "pushLanding requested pushGameClientId : $pushGameId, pushPlayAppId : $pushPlayAppId, pushCategory: $pushCategory")

        // 랜딩정보라고 하기에는 정보가 부족
        if (pushGameId.isEmpty() || pushPlayAppId.isEmpty()) {
            return
        }

        // 데이터 유효성 판단
        var isSuccess = false
        // Only the flat cardViewDataList is searched. A card matching both ids with status 1
        // consumes the landing: it signals the intro as shown, schedules the hidden signal 1000 ms
        // later and clears landingInfo. A match with any other status, or no match at all, keeps
        // landingInfo and logs the miss as purple_on_gate.
        for (cardViewData in data.cardViewDataList) {
            if (cardViewData.gameClientId == pushGameId && cardViewData.playAppId == pushPlayAppId) {
                AddonLogger.log(logTag, "pushLanding matched game : $cardViewData")

                if (cardViewData.status == 1) {
                    isSuccess = true

                    notifyIntroShown()

                    Handler().postDelayed({ notifyIntroHidden() }, 1000)
                    this.landingInfo = null
                    return
                }
            }
        }

        if (isSuccess.not()) {
            GateStats.logPushLanding("purple_on_gate", pushCategory, pushGameId)
        }
    }

    /**
     * Returns true when there is no first row or that row has no groups. It does not check whether
     * the first group holds cards.
     */
    private fun checkCardDataIsEmpty(gateCardData: GateCardData): Boolean {
        if (gateCardData.gateCardViewDataList == null) {
            return true
        }

        if (gateCardData.gateCardViewDataList.size <= 0) {
            return true
        }

        if (gateCardData.gateCardViewDataList[0].cardViewGroupDataList == null) {
            return true
        }

        if (gateCardData.gateCardViewDataList[0].cardViewGroupDataList.size <= 0) {
            return true
        }

        return false
    }

    /**
     * Example: when the first row's first group holds zero cards, PURPLE_PC_LOGIN is shown even if
     * a later group has cards. NONE clears the panel.
     */
    private fun checkStatus(gateCardData: GateCardData) {
        if (checkCardDataIsEmpty(gateCardData)) {
            showStatusError(GateStatusView.StatusType.PURPLE_PC_LOGIN)
            return
        }

        val all = gateCardData.gateCardViewDataList[0].cardViewGroupDataList[0]

        if (all.cardViewDataList.size == 0) {
            showStatusError(GateStatusView.StatusType.PURPLE_PC_LOGIN)
            return
        }

        showStatusError(GateStatusView.StatusType.NONE)
    }

    // 클라이 로그아웃
    private fun logoutCligate(onSuccess: () -> Unit) {
        Logger.log(logTag, "logoutCligate called")
        YetiSdk.logout {
            post {
                onSuccess()
            }
        }
    }

    /**
     * An already logged-in user continues at once on the caller's thread. Otherwise a token is
     * requested for the client id and onSuccess is posted to the UI thread.
     */
    private fun loginCligate(onSuccess: () -> Unit) {
        AddonLogger.log(logTag, "loginCligate called. YetiAddon.isStarted() : ${YetiAddon.isStarted()}")
        if (!YetiAddon.isStarted()) return

        if (YetiAddon.isLoggedIn()) {
            onSuccess.invoke()
        } else {
            NcAuth.getAuthnToken(YetiAddon.getClientId()) {
                post {
                    onSuccess.invoke()
                }
            }
        }
    }

    /**
     * The landing is handled before the list is built. Only rows with viewType 1 are rendered, and
     * each such row replaces the adapter, so the last one is the one shown.
     */
    private fun showMainUi(gateCardData: GateCardData, isNew: Map<String, Boolean>) {
        Logger.log(logTag, "showMainUi")

        notifyIntroHidden()

        pushLanding(gateCardData) // Push로 새로 올라온다면 먼저 이동

        gateCardData.gateCardViewDataList?.forEach { row ->
            if (row.viewType != 1) {
                return@forEach
            }

            val section = row.cardViewGroupDataList
            // A campaignType of 1 tells the adapter that a campaign is present.
            val hasCampaign = gateCardData.campaignType == 1
            if (section == null) {
                return
            }

            discrete_scrollview.visibility = View.INVISIBLE
            val gateAdapter = GateGameAdapter(context)
            val games = ArrayList<CardViewGroupData>()
            for (group in section) {
                // Groups without cards are left out of the adapter.
                if (group.cardViewDataList.size > 0) {
                    games.add(group)
                }
            }

            gateAdapter.setData(games, hasCampaign, isNew)
            adapter = gateAdapter
            discrete_scrollview.adapter = adapter

            // Group names appear only in portrait. The labels are removed and rebuilt on each
            // call, so repeated calls do not stack them.
            if (DeviceConfig.isLandscape()) {
                view_names.visibility = View.GONE
            } else {
                view_names.visibility = View.VISIBLE
                view_names.removeAllViews()

                for (group in section) {
                    view_names.addView(TextView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            // The 16 dp left margin and 4 dp bottom margin are converted to pixels
                            // for the current screen density.
                            leftMargin = ViewUtils.dpToPx(context, 16)
                            bottomMargin = ViewUtils.dpToPx(context, 4)
                        }

                        setTextColor(context.resources.getColor(R.color.black500))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        text = GroupNames.getGroupName(context, group.groupCode)
                    })
                }
            }

            // The list was hidden above. It is shown by this delayed post when the saved index is
            // below itemCount, and at once otherwise.
            val itemPosition = YetiConfig.getInt("LAST_GAME_INDEX")
            // Example: a saved index of 3 with 5 items scrolls to item 3 after 50 ms; a saved
            // index of 7 with 5 items shows the list at its default position.
            if (itemPosition < adapter!!.itemCount) {
                Handler().postDelayed({
                    discrete_scrollview.scrollToPosition(itemPosition)
                    discrete_scrollview.visibility = View.VISIBLE
                }, 50)
            } else {
                discrete_scrollview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The panel is updated through runOnUiThread. When context is not an Activity, only the intro
     * signal is sent and the panel stays as it was.
     */
    private fun showStatusError(statusType: GateStatusView.StatusType) {
        notifyIntroHidden()

        if (context is Activity) {
            Thread {
                (context as Activity).runOnUiThread {
                    gate_status.showStatus(statusType)
                }
            }.start()
        }
    }

    /**
     * Toast requests are only logged; this view never shows a toast.
     */
    private fun logToast(message : String) {
        AddonLogger.log(logTag, "toast call. message : $message")
    }

    /**
     * A second call while a request is pending returns without calling back, so that caller's UI
     * update never happens. The flag is cleared before the callback runs, so the next call can
     * request again.
     */
    private fun getCardData(callback: (GateCardData, Map<String, Boolean>) -> Unit) {
        AddonLogger.log(logTag, "getCardData called")

        if (cardDataRequested == true) return

        cardDataRequested = true

        YetiSdk.getCardData(GateRequestInfo.getAppId(), GateRequestInfo.getLanguage()) { gateCardData, isNew ->
            cardDataRequested = false
            callback.invoke(gateCardData, isNew)
        }
    }
}

package com.sybenex.yeti.addon.common

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.sybenex.android.mop.NcMobileSdk
import com.sybenex.yeti.addon.R
import com.sybenex.yeti.addon.YetiAddon
import com.sybenex.yeti.addon.model.CardViewData
import com.sybenex.yeti.addon.util.AddonLogger
import java.util.Locale

private fun prefs(): SharedPreferences? = YetiAddon.getContext()?.getSharedPreferences("yeti_addon", Context.MODE_PRIVATE)

/** The add-on's stored options (screen on, last game shown). */
object YetiConfig {
    fun getBoolean(key: String, def: Boolean): Boolean = prefs()?.getBoolean(key, def) ?: def

    fun getInt(key: String): Int = prefs()?.getInt(key, 0) ?: 0

    fun putInt(key: String, value: Int) {
        prefs()?.edit()?.putInt(key, value)?.apply()
    }
}

/** The user's stream settings (resolution, sound). */
object PreferenceHelper {
    fun getInt(key: String, def: Int): Int = prefs()?.getInt(key, def) ?: def

    fun getBoolean(key: String, def: Boolean): Boolean = prefs()?.getBoolean(key, def) ?: def
}

/** What the gate asks the cards for: the platform app and the device's language. */
object GateRequestInfo {
    fun getAppId(): String = NcMobileSdk.getAppId() ?: ""

    fun getLanguage(): String = Locale.getDefault().language
}

/** The gate's statistics (to the log). */
object GateStats {
    fun logPushLanding(page: String, pushCategory: Int, gameClientId: String) {
        AddonLogger.log("GateStats", "push landing failed: page=$page category=$pushCategory game=$gameClientId")
    }
}

/** The cloud-game event log (to the log). */
object EventTracker {
    fun sendPushClickLog(page: String, pushCategory: Int, item: CardViewData) {
        AddonLogger.log("EventTracker", "push click: page=$page category=$pushCategory game=${item.gameCode}")
    }

    fun sendStreamingStartLog(item: CardViewData, info: Any?) {
        AddonLogger.log("EventTracker", "streaming start: ${item.gameCode} $info")
    }

    fun sendStreamingEndLog(item: CardViewData) {
        AddonLogger.log("EventTracker", "streaming end: ${item.gameCode}")
    }
}

/** The name shown for a group of game cards. */
object GroupNames {
    fun getGroupName(context: Context, groupCode: String): String =
        if (groupCode == "all") context.getString(R.string.yeti_group_all) else groupCode
}

/** The game streamed now and the user group the platform log files it under. */
object DeviceConfig {
    private var originalGameId = ""

    fun setOriginalGameId(gameId: String) {
        originalGameId = gameId
    }

    fun getUserGroup(): String = "yeti_$originalGameId"
}

/** Calls tick every interval ms until total ms have passed or it is cancelled. */
class CountDownHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    fun start(total: Long, interval: Long, tick: () -> Unit) {
        cancel()
        val end = if (Long.MAX_VALUE - total < System.currentTimeMillis()) Long.MAX_VALUE else System.currentTimeMillis() + total
        task = object : Runnable {
            override fun run() {
                tick()
                if (System.currentTimeMillis() < end) handler.postDelayed(this, interval)
            }
        }
        handler.postDelayed(task!!, interval)
    }

    fun cancel() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}

/** Runs a task on the main thread. */
class UiRunner {
    fun run(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}

/** Shows the placeholder, then the picture at url fitted into the view. */
fun ImageView.loadUrlAndFit(context: Context, url: String, @DrawableRes placeholder: Int) {
    setImageResource(placeholder)
    Glide.with(context).load(url).placeholder(placeholder).error(placeholder).fitCenter().into(this)
}

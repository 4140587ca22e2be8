package com.sybenex.yetisdk

import com.google.gson.Gson
import com.sybenex.android.mop.NcAuth
import com.sybenex.yeti.addon.model.GateCardData
import org.json.JSONArray
import org.json.JSONObject

/**
 * The cloud-game SDK: the session with the cloud-game gate server ("cligate", opened with the
 * platform session), the game cards and their badges, and the stream options. The server's base
 * URL is handed in by the add-on's start.
 */
object YetiSdk {
    private const val TAG = "YetiSdk"
    var serverUrl: String = ""
    private var session: String? = null
    private var orientationListener: ((Boolean) -> Unit)? = null
    private var introListener: ((Boolean) -> Unit)? = null
    private var resultCallback: ((Int, String) -> Unit)? = null
    private val badgeCounts = HashMap<String, Int>()
    private var resolution = 1
    private var audioEnabled = true

    fun setOrientationListener(listener: (Boolean) -> Unit) {
        orientationListener = listener
    }

    /** The host tells the SDK the screen turned (true: landscape). */
    fun notifyOrientation(landscape: Boolean) {
        orientationListener?.invoke(landscape)
    }

    fun setIntroListener(listener: (Boolean) -> Unit) {
        introListener = listener
    }

    fun setResultCallback(callback: ((Int, String) -> Unit)?) {
        resultCallback = callback
    }

    fun isSessionValid(): Boolean = session != null

    fun isReady(): Boolean = isSessionValid()

    fun getSession(): String? = session

    fun getBadgeCount(playAppId: String): Int = badgeCounts[playAppId] ?: 0

    fun setResolution(resolution: Int) {
        this.resolution = resolution
    }

    fun setAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
    }

    fun getStreamingInfo(): JSONObject = JSONObject().put("resolution", resolution).put("audio", audioEnabled)

    /** Ends the gate session on the server; the callback runs either way. */
    fun logout(callback: () -> Unit) {
        val old = session
        session = null
        if (old == null) {
            callback()
            return
        }
        YetiHttp.post("$serverUrl/logout", JSONObject(), old) { _, _ -> callback() }
    }

    /** Opens the gate session with the platform session (once), then asks for the cards. */
    fun getCardData(appId: String, language: String, callback: (GateCardData, Map<String, Boolean>) -> Unit) {
        withSession { error ->
            if (error != null) {
                Logger.log(TAG, "getCardData: no session ($error)")
                callback(GateCardData(), emptyMap())
                return@withSession
            }
            YetiHttp.post("$serverUrl/cards", JSONObject().put("appId", appId).put("language", language), session) { answer, cardError ->
                if (answer == null) {
                    Logger.log(TAG, "getCardData failed: $cardError")
                    if (cardError?.code == 401) session = null
                    callback(GateCardData(), emptyMap())
                    return@post
                }
                val data = Gson().fromJson(answer.getJSONObject("cards").toString(), GateCardData::class.java)
                val isNew = HashMap<String, Boolean>()
                val newJson = answer.optJSONObject("isNew") ?: JSONObject()
                newJson.keys().forEach { isNew[it] = newJson.getBoolean(it) }
                if (answer.optBoolean("intro")) introListener?.invoke(true)
                callback(data, isNew)
            }
        }
    }

    fun getBadgeCounts(playAppIds: List<String>, callback: (Map<String, Int>) -> Unit) {
        YetiHttp.post("$serverUrl/badges", JSONObject().put("playAppIds", JSONArray(playAppIds)), session) { answer, _ ->
            val counts = answer?.optJSONObject("counts") ?: JSONObject()
            counts.keys().forEach { badgeCounts[it] = counts.getInt(it) }
            callback(badgeCounts)
        }
    }

    /** A call to the gate server in the gate session (opened first when there is none). */
    fun post(path: String, body: JSONObject, callback: (JSONObject?, YetiError?) -> Unit) {
        withSession { error ->
            if (error != null) callback(null, error) else YetiHttp.post(serverUrl + path, body, session, callback)
        }
    }

    private fun withSession(then: (YetiError?) -> Unit) {
        if (session != null) {
            then(null)
            return
        }
        val platform = NcAuth.getCurrentSession().optString("session")
        YetiHttp.post("$serverUrl/login", JSONObject().put("session", platform), null) { answer, error ->
            session = answer?.optString("session")
            then(error)
        }
    }
}

package com.sybenex.yeti.addon.network

import com.sybenex.android.mop.NcAuth
import com.sybenex.yeti.addon.util.AddonLogger
import com.sybenex.yetisdk.YetiError
import com.sybenex.yetisdk.YetiHttp
import com.sybenex.yetisdk.YetiSdk
import org.json.JSONObject

/** The gate's age check of the platform user: the next step runs only when the server lets them in. */
object NetworkCards {
    fun checkAge(onPassed: () -> Unit) {
        val platform = NcAuth.getCurrentSession().optString("session")
        YetiHttp.post("${YetiSdk.serverUrl}/age", JSONObject().put("session", platform), null) { answer, error ->
            if (answer?.optBoolean("allowed") == true) onPassed() else AddonLogger.log("NetworkCards", "age check: $answer $error")
        }
    }
}

/** The cloud-game server's calls of the stream screen. */
object Apis {
    /** Asks for the token that lets this device join a stream room. */
    fun secondaryAuthenticate(appId: String, callback: (String?, YetiError?) -> Unit) {
        YetiSdk.post("/secondary-auth", JSONObject().put("appId", appId)) { answer, error ->
            callback(answer?.optString("token"), error)
        }
    }
}

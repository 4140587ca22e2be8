package com.sybenex.yeti.addon.auth

import android.content.Context
import com.sybenex.yeti.addon.YetiAddon
import com.sybenex.yeti.addon.common.GateRequestInfo
import com.sybenex.yeti.addon.network.Apis

/** Runs the secondary auth of this device with the cloud-game server and reports whether it passed. */
class SecondaryAuthChecker(private val context: Context) {
    private var listener: ((Boolean) -> Unit)? = null

    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun start() {
        Apis.secondaryAuthenticate(GateRequestInfo.getAppId()) { token, _ ->
            YetiAddon.isSecondaryAuthComplete = !token.isNullOrEmpty()
            listener?.invoke(YetiAddon.isSecondaryAuthComplete)
        }
    }
}

package com.sybenex.yeti.addon.config

import android.app.Activity
import android.content.res.Configuration
import com.sybenex.yetisdk.YetiSdk

/** The activity that shows the add-on and its orientation. */
object DeviceConfig {
    private var activity: Activity? = null

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun isLandscape(): Boolean = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isPortrait(): Boolean = !isLandscape()
}

/** The address of a game's picture on the cloud-game server. */
object ImageCdn {
    fun getCdnURL(gameCode: String): String = YetiSdk.serverUrl + "/image/" + gameCode
}

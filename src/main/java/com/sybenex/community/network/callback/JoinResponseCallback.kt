package com.sybenex.community.network.callback

import android.app.Activity
import com.sybenex.community.utils.MessageUtils
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse

/**
 * The answer of a join: a refusal (full, already a member, another game's character) is told in a
 * dialog; the handler gets the answer while the screen lives.
 */
class JoinResponseCallback(private val activity: Activity, private val handler: LimeApi.Callback) : LimeApi.Callback {
    override fun onResponse(response: LimeResponse?, error: LimeError?) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (error != null) {
            MessageUtils.showAlert(activity, error.message)
        }
        handler.onResponse(response, error)
    }
}

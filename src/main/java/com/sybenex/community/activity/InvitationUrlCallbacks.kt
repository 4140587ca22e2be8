package com.sybenex.community.activity

import android.content.DialogInterface
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse

/** The invitation URL the server answered, shown on the screen. */
class GetInvitationUrlCallback(private val activity: LimeInviteOpenChannelActivity) : LimeApi.Callback {
    override fun onResponse(response: LimeResponse?, error: LimeError?) {
        if (error == null) {
            LimeInviteOpenChannelActivity.applyInvitationUrl(activity, response?.jsonData?.get("invitationUrl")?.asString)
        }
    }
}

/** The new invitation URL, shown in place of the old one. */
class ChangeInvitationUrlCallback(private val activity: LimeInviteOpenChannelActivity) : LimeApi.Callback {
    override fun onResponse(response: LimeResponse?, error: LimeError?) {
        if (error == null) {
            LimeInviteOpenChannelActivity.applyInvitationUrl(activity, response?.jsonData?.get("invitationUrl")?.asString)
        }
    }
}

/** The user confirmed: a new invitation URL is made. */
class ChangeConfirmCallback(private val activity: LimeInviteOpenChannelActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        LimeInviteOpenChannelActivity.refreshInvitationUrl(activity)
    }
}

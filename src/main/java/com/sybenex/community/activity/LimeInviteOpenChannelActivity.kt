/*
 * Shows the invitation link of the group named by the groupUserId intent extra, and lets the user
 * copy, share or replace it. onCreate reads the extra and asks LimeApi for the current link.
 * Replacing the link needs a confirmation dialog, and the new link comes back through a callback.
 * Both API responses are wrapped in ActivityResponseCallback. The companion functions are how
 * outside code starts a change or writes a link into the text view, which is the only place the
 * link is kept.
 */
package com.sybenex.community.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sybenex.community.AlertUtils
import com.sybenex.community.R
import com.sybenex.community.api.callback.ActivityResponseCallback
import com.sybenex.community.utils.ToastUtils
import com.sybenex.sdk.mtalk.lime.LimeApi

class LimeInviteOpenChannelActivity : BaseActivity() {

    /**
     * Null when the intent lacks the extra; then neither API request is sent.
     */
    private var groupUserId: String? = null

    private fun setInvitationUrl(invitationUrl: String?) {
        findViewById<TextView>(R.id.tv_invite_open_channel_url).text = invitationUrl
    }

    private fun requestGetInvitationUrl() {
        val groupUserId = groupUserId
        if (groupUserId != null) {
            LimeApi.getInvitationUrl(groupUserId, ActivityResponseCallback(this, GetInvitationUrlCallback(this)))
        }
    }


    /**
     * Asks the server for a new link; the result arrives in ChangeInvitationUrlCallback.
     */
    private fun requestChangeInvitationUrl() {
        val groupUserId = groupUserId
        if (groupUserId != null) {
            LimeApi.changeInvitationUrl(groupUserId, ActivityResponseCallback(this, ChangeInvitationUrlCallback(this)))
        }
    }

    /**
     * Copies whatever the text view shows, even if no link has loaded yet.
     */
    fun onClickCopyUrl(view: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.label_invite_open_channel_url), findViewById<TextView>(R.id.tv_invite_open_channel_url).text)
        clipboard.setPrimaryClip(clip)

        ToastUtils.show(this, R.string.msg_alert_copied_invitaion_url)
    }

    /**
     * Shows a confirmation dialog only; the change is requested later through
     * ChangeConfirmCallback.
     */
    fun onClickInvitationUrl(view: View) {
        AlertUtils.showConfirm(this, getString(R.string.confirm), getString(R.string.msg_alert_changed_invitaion_url_confirm),
                true, ChangeConfirmCallback(this))
    }

    fun onClickShareUrl(view: View) {
        val url = findViewById<TextView>(R.id.tv_invite_open_channel_url)
                .text ?: return

        // Skips sharing while no link is shown, for example before the first response.
        if (url.isBlank()) return

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, findViewById<TextView>(R.id.tv_invite_open_channel_url).text.toString())

        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lime_invite_open_channel)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)


        groupUserId = intent.getStringExtra("com.sybenex.community.intent.groupUserId")

        requestGetInvitationUrl()
    }

    companion object {

        /**
         * Entry point that lets the confirm callback start a link change.
         */
        @JvmStatic
        fun refreshInvitationUrl(activity: LimeInviteOpenChannelActivity) {
            activity.requestChangeInvitationUrl()
        }

        @JvmStatic
        fun applyInvitationUrl(activity: LimeInviteOpenChannelActivity, invitationUrl: String?) {
            activity.setInvitationUrl(invitationUrl)
        }
    }
}

package com.sybenex.community.view.chat.lime

import android.content.Context
import android.content.Intent
import com.sybenex.community.LimeGroupManager
import com.sybenex.community.data.lime.LimeMessage
import com.sybenex.community.utils.NotificationChannelHelper
import org.greenrobot.eventbus.EventBus

/** The group chat's part outside its screen. */
class LimeChatView {

    /**
     * A group chat message that came as a push: it goes on the event bus (the open chat screen
     * hears it) and is notified unless its chat is on screen; the notification's tap opens the
     * chat when the user's group is known, else the app.
     */
    object PushHandler {
        @JvmStatic
        fun onMessage(context: Context, message: LimeMessage, tid: String?) {
            message.tid = tid ?: ""
            message.setSenderCharacterName(message.senderInfo?.characterName)
            message.senderGroupUserId = message.senderInfo?.groupUserId
            message.receiverGroupUserId = message.receiverInfo?.groupUserId
            EventBus.getDefault().post(message)
            if (!NotificationsHelper.shouldNotify(message.channelId)) {
                return
            }
            val channel = LimeGroupManager.getGroup(message.groupId, message.receiverGroupUserId)
                ?.channels?.firstOrNull { it.channelId == message.channelId }
            val tap = if (channel != null) {
                Intent(context, LimeChatActivity::class.java).putExtra("com.sybenex.community.intent.data_channel", channel)
            } else {
                context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            }
            NotificationChannelHelper.show(context, message.channelId.hashCode(), message.getSenderCharacterName(),
                message.getMessage(), tap)
        }
    }
}

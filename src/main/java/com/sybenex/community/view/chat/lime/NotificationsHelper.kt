package com.sybenex.community.view.chat.lime

/**
 * Which chat is on screen, so that its own pushes are not shown as notifications: the channel, the
 * member and whether the chat screen is in front.
 */
object NotificationsHelper {
    @JvmStatic
    var channelId: String? = null
        private set

    @JvmStatic
    var groupUserId: String? = null
        private set

    @JvmStatic
    var isForeground = false
        private set

    @JvmStatic
    fun setChannel(channelId: String?) {
        this.channelId = channelId
    }

    @JvmStatic
    fun setGroupUserId(groupUserId: String?) {
        this.groupUserId = groupUserId
    }

    @JvmStatic
    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    /** A push of the chat on screen is not notified. */
    @JvmStatic
    fun shouldNotify(channelId: String?) = !(isForeground && channelId == this.channelId)
}

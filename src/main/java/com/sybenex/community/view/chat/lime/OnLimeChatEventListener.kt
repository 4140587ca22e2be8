package com.sybenex.community.view.chat.lime

import com.sybenex.community.data.lime.LimeChannel

/** What the group chat's fragments ask of the chat screen. */
interface OnLimeChatEventListener {
    fun onChangeAlarmStatus()
    fun onChangeChannel(channel: LimeChannel)
    fun onGoToProfile(targetGroupUserId: String?)
    fun onSearchClose()
    fun onShowDateToggle(dateText: String)
}

package com.sybenex.community.interfaces

import com.sybenex.community.data.lime.LimeChannel

/** The user went back from a chat of a game. */
class ChatBackEvent(val gameCode: String?)

/** A member was blocked or unblocked (by this user when isMySelf). */
class LimeChangeBlockStatusMemberEvent(private val mySelf: Boolean, val blockUserId: String?) {
    fun isMySelf() = mySelf
}

/** A member of a group before and after a role change. */
class ChannelUserInfo(val clanUserId: String?)

class ChangeChannelRoleData(val groupId: String?, val beforeChannelUserInfo: ChannelUserInfo?, val afterChannelUserInfo: ChannelUserInfo)

/** A manager was appointed or dismissed. */
class LimeChangeManagerEvent(val changeChannelManagerData: ChangeChannelRoleData?)

/** The owner passed the group to another member. */
class LimeChangeOwnerEvent(val changeChannelOwnerData: ChangeChannelRoleData?)

class LimeChannelMemberRefresh

/** Go to another channel of the group. */
class LimeChannelMoveEvent(val channel: LimeChannel?)

class LimeChannelRefreshEvent(val groupId: String?, val groupUserId: String?)

class LimeGroupRefreshEvent(val groupId: String?, val groupUserId: String?)

class LimeChatEnterEvent

/** The channels of the group, to show the new-message badge by. */
class LimeNewMsgBadgeVisibleCheckEvent(val channelList: ArrayList<LimeChannel>?)

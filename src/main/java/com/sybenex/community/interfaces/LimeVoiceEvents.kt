package com.sybenex.community.interfaces

import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEvent

/** A voice notification of the group chat server (start, stop, mic, ban). */
class LimeVoiceEvent(val data: NotificationEvent)

class LimeVoiceListenState(val listen: Boolean)

/** The connection to the group chat server was made or lost. */
class LimeConnectEvent(val isConnected: Boolean)

class LimeChannelDeleteEvent(val group: LimeGroup?, val channelId: String?, val userId: String?)

class LimeChannelRevokePermissionEvent(val channelId: String?, val groupUserId: String?)

/** The user left the group, or was deported from it (deported set). */
class LimeGroupLeaveEvent(val group: LimeGroup, val deported: Boolean? = null)

class MediaRoomStart

class MediaRoomStop

class MediaRoomError(val reason: LimeError)

/** The voice room is being joined (true, with its channel) or was left (false). */
class VoiceConnectingEvent(val connecting: Boolean, val channel: LimeChannel? = null)

// Part of the LimeApi stand-in: the voice notifications the group chat server sends to the members
// of a group (someone started or stopped voice chat, turned the mic on or off, was banned).
package com.sybenex.sdk.mtalk.lime.protocol.notification.event

import com.google.gson.JsonObject

class StopMember(val userId: String?)

open class NotificationEvent {
    var groupId: String? = null
    var channelId: String? = null
    /** The receiver's member id in the group, and the member the event is about. */
    var groupUserId: String? = null
    var userId: String? = null
    var deviceId: String? = null
    var stopMember: List<StopMember>? = null

    companion object {
        @JvmStatic
        fun from(json: JsonObject): NotificationEvent {
            val event = when (json.get("type").asString) {
                "START_VOICE_CHAT" -> NotificationEventStartVoiceChat()
                "STOP_VOICE_CHAT" -> NotificationEventStopVoiceChat()
                "ON_MIC" -> NotificationEventOnMic()
                "OFF_MIC" -> NotificationEventOffMic()
                "BAN_VOICE" -> NotificationEventBanVoice()
                "UNBAN_VOICE" -> NotificationEventUnbanVoice()
                else -> NotificationEvent()
            }
            fun str(key: String) = json.get(key)?.takeUnless { it.isJsonNull }?.asString
            event.groupId = str("groupId")
            event.channelId = str("channelId")
            event.groupUserId = str("groupUserId")
            event.userId = str("userId")
            event.deviceId = str("deviceId")
            if (event is NotificationEventStopVoiceChat) {
                event.stopMember = listOf(StopMember(event.userId))
            }
            return event
        }
    }
}

class NotificationEventStartVoiceChat : NotificationEvent()
class NotificationEventStopVoiceChat : NotificationEvent()
class NotificationEventOnMic : NotificationEvent()
class NotificationEventOffMic : NotificationEvent()
class NotificationEventBanVoice : NotificationEvent()
class NotificationEventUnbanVoice : NotificationEvent()

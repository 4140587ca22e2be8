package com.sybenex.community.voice

import android.content.Context
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.interfaces.LimeVoiceEvent

/**
 * The voice chat state of this device: whether it is live in a voice room. The voice service and
 * the screens post the voice events here (the listen events change no state).
 */
class VoiceHelper private constructor() {

    enum class VoiceEvent {
        VOICE_START, VOICE_STOP, LISTEN_ON, LISTEN_OFF
    }

    private var liveVoice = false

    /** The mic state this device last set (on when a room is joined). */
    var micOn = true

    fun postVoiceEvent(context: Context, event: VoiceEvent) {
        when (event) {
            VoiceEvent.VOICE_START -> {
                liveVoice = true
                micOn = true
            }
            VoiceEvent.VOICE_STOP -> liveVoice = false
            VoiceEvent.LISTEN_ON, VoiceEvent.LISTEN_OFF -> Unit
        }
    }

    companion object {
        @JvmStatic
        val instance = VoiceHelper()

        @JvmStatic
        fun isLiveVoice() = instance.liveVoice

        @JvmStatic
        fun clearVoiceState() {
            instance.liveVoice = false
        }

        /** The event is about this user's own member of the channel's group. */
        @JvmStatic
        fun isOwnEvent(channel: LimeChannel?, event: LimeVoiceEvent) =
            channel != null && channel.groupUserId == event.data.userId

        /** This user started voice chat of the channel from another device while live here. */
        @JvmStatic
        fun checkDoubleStart(context: Context, channel: LimeChannel?, event: LimeVoiceEvent, deviceId: String) =
            isLiveVoice() && isOwnEvent(channel, event) && event.data.deviceId != deviceId
    }
}

package com.sybenex.community.service

import android.widget.Toast
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.interfaces.MediaRoomStart
import com.sybenex.community.interfaces.MediaRoomStop
import com.sybenex.community.voice.VoiceHelper
import com.sybenex.sdk.community.live.media.MediaRoomManager
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse
import org.greenrobot.eventbus.EventBus

/** The voice room's start and stop, told to the voice service and the screens. */
object MediaRoomEvents : MediaRoomManager.Listener {
    override fun onStart(room: MediaRoomManager.MediaRoom) {
        EventBus.getDefault().post(MediaRoomStart())
    }

    override fun onStop(room: MediaRoomManager.MediaRoom) {
        EventBus.getDefault().post(MediaRoomStop())
    }
}

/** The server let this user into the channel's voice chat: the media room is joined; else the service stops. */
class StartVoiceCallback(private val service: VoiceChatService, private val channel: LimeChannel) : LimeApi.Callback {
    override fun onResponse(response: LimeResponse?, error: LimeError?) {
        val data = response?.jsonData
        if (error != null || data == null) {
            Toast.makeText(service, error?.message ?: "", Toast.LENGTH_SHORT).show()
            VoiceChatService.stopVoiceServiceFor(service)
            return
        }
        MediaRoomManager.get().start(data.get("mediaRoomId").asString, data.get("mediaServerUrl").asString, MediaRoomEvents)
    }
}

/** The mic was set on or off on the server: the notification shows the new state. */
class MicCallback(private val service: VoiceChatService, private val channel: LimeChannel, private val mic: Boolean) :
    LimeApi.Callback {
    override fun onResponse(response: LimeResponse?, error: LimeError?) {
        if (error == null) {
            VoiceHelper.instance.micOn = mic
            VoiceChatService.refreshPushFor(service, channel)
        }
    }
}

/** The server ended this user's voice chat: the media room is left (the service stops on its stop). */
object DisconnectCallback : LimeApi.Callback {
    override fun onResponse(response: LimeResponse?, error: LimeError?) {
        MediaRoomManager.get().stop()
    }
}

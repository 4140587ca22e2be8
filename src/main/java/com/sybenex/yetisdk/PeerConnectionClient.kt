package com.sybenex.yetisdk

import android.content.Context
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import org.webrtc.StatsReport
import org.webrtc.VideoSink

/**
 * The stream's peer connection. The media engine (WebRTC's native code) does not run here: the
 * offer is answered at once, the connection counts as up once the answer is made, the stream's size
 * comes from the room, and the input events travel on the room's event channel on the cloud-game
 * server in place of the data channel.
 */
class PeerConnectionClient(private val view: YetiView, private val context: Context, private val eglBase: EglBase,
                           private val parameters: PeerConnectionParameters, private val events: PeerConnectionEvents) {
    private var room: SignalingParameters? = null
    private var remoteSinks: List<VideoSink>? = null
    private val remoteCandidates = ArrayList<IceCandidate>()
    private var connected = false

    fun createPeerConnection(localRender: VideoSink?, remoteSinks: List<VideoSink>?, videoCapturer: Any?, params: SignalingParameters) {
        this.room = params
        this.remoteSinks = remoteSinks
    }

    fun setRemoteDescription(sdp: SessionDescription) {
        val room = room ?: return events.onPeerConnectionError(YetiError(-2, "no peer connection"))
        events.onLocalDescription(SessionDescription(SessionDescription.Type.ANSWER, "answer:" + sdp.description))
        events.onIceCandidate(IceCandidate("video", 0, "candidate:" + room.clientId))
        connected = true
        events.onIceConnected()
        events.onPeerConnected()
        events.onWindowSizeChanged(room.windowWidth, room.windowHeight)
    }

    fun addRemoteIceCandidate(candidate: IceCandidate) {
        remoteCandidates.add(candidate)
    }

    fun removeRemoteIceCandidates(candidates: Array<IceCandidate>) {
        remoteCandidates.removeAll(candidates.toSet())
    }

    /** Sends an input event to the stream; nothing goes before the connection is up. */
    fun sendEvent(event: String) {
        val url = room?.eventChannelUrl ?: return
        if (!connected) return
        YetiHttp.post(url, JSONObject().put("type", "event").put("data", event), YetiSdk.getSession()) { _, error ->
            error?.let { events.onPeerConnectionError(it) }
        }
    }

    fun close() {
        if (room == null) return
        room = null
        connected = false
        events.onPeerConnectionClosed()
    }

    interface PeerConnectionEvents {
        fun onLocalDescription(sdp: SessionDescription)
        fun onIceCandidate(candidate: IceCandidate)
        fun onIceCandidatesRemoved(candidates: Array<IceCandidate>)
        fun onIceConnected()
        fun onIceDisconnected()
        fun onWindowSizeChanged(width: Int, height: Int)
        fun onPeerConnectionClosed()
        fun onPeerConnectionStatsReady(reports: Array<StatsReport>)
        fun onPeerConnectionError(yetiError: YetiError)
        fun onPeerConnected()
    }

    class PeerConnectionParameters(
        val videoCallEnabled: Boolean, val loopback: Boolean, val tracing: Boolean,
        val videoWidth: Int, val videoHeight: Int, val videoFps: Int, val videoMaxBitrate: Int,
        val videoCodec: String?, val videoCodecHwAcceleration: Boolean, val videoFlexfecEnabled: Boolean,
        val audioStartBitrate: Int, val audioCodec: String?, val noAudioProcessing: Boolean, val aecDump: Boolean,
        val saveInputAudioToFile: Boolean, val useOpenSLES: Boolean, val disableBuiltInAEC: Boolean,
        val disableBuiltInAGC: Boolean, val disableBuiltInNS: Boolean, val disableWebRtcAGCAndHPF: Boolean,
        val enableRtcEventLog: Boolean, val dataChannelParameters: Any?
    )
}

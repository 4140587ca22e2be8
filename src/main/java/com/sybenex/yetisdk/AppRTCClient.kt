package com.sybenex.yetisdk

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/** The signalling client of a stream: joins the room, exchanges the SDP and ICE candidates, leaves. */
interface AppRTCClient {
    fun connectToRoom(appId: String, secondaryAuthToken: String?)

    fun sendAnswerSdp(sdp: SessionDescription)

    fun sendLocalIceCandidate(candidate: IceCandidate)

    fun sendLocalIceCandidateRemovals(candidates: Array<IceCandidate>)

    fun disconnectFromRoom()
}

/** What the signalling client reports (on its own thread). */
interface SignalingEvents {
    fun onConnectedCliGate()

    fun onConnectedToRoom(params: SignalingParameters)

    fun onRemoteDescription(sdp: SessionDescription)

    fun onRemoteIceCandidate(candidate: IceCandidate)

    fun onRemoteIceCandidatesRemoved(candidates: Array<IceCandidate>)

    fun onChannelClose()

    fun onChannelError(yetiError: YetiError)
}

/**
 * The room as the signalling server answers a join: this client's id, the stream's offer, its ICE
 * candidates, the size of the stream and the address of its event channel.
 */
data class SignalingParameters(
    val clientId: String,
    val offerSdp: SessionDescription,
    val iceCandidates: List<IceCandidate>,
    val windowWidth: Int,
    val windowHeight: Int,
    val eventChannelUrl: String
)

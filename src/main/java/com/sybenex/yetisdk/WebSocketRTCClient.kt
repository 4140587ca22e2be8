/*
 * Each step is one JSON POST through YetiHttp, so every callback arrives on the main thread. The
 * gate request starts in the constructor. The join stores the client id that send and
 * disconnectFromRoom depend on, then reports the room, the offer and each candidate in that order.
 * Messages sent before a join or after leaving are dropped.
 */
package com.sybenex.yetisdk

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * The signalling client over the cloud-game server's room endpoints ("/rtc"): it reaches the
 * gate as soon as it is built, joins the room with the secondary auth token, sends the answer and
 * the local candidates, and leaves.
 */
class WebSocketRTCClient(context: Context, private val playAppId: String, private val roomId: String,
                         private val events: SignalingEvents) : AppRTCClient {
    /**
     * base is built once, when the client is created, so YetiSdk.serverUrl must be set before
     * then.
     */
    private val base = YetiSdk.serverUrl + "/rtc"
    private var clientId: String? = null

    init {
        YetiHttp.post("$base/gate", JSONObject().put("playAppId", playAppId), YetiSdk.getSession()) { _, error ->
            if (error != null) events.onChannelError(error) else events.onConnectedCliGate()
        }
    }

    override fun connectToRoom(appId: String, secondaryAuthToken: String?) {
        val body = JSONObject().put("appId", appId).put("playAppId", playAppId).put("token", secondaryAuthToken)
        YetiHttp.post("$base/join/$roomId", body, YetiSdk.getSession()) { answer, error ->
            if (answer == null) {
                // YetiHttp sets either an answer or an error, so a missing answer means the error
                // is present.
                events.onChannelError(error!!)
                return@post
            }
            clientId = answer.getString("clientId")
            val offer = SessionDescription(SessionDescription.Type.OFFER, answer.getString("offer"))
            val candidates = ArrayList<IceCandidate>()
            // A join answer with no candidates array is treated as an empty list.
            val list = answer.optJSONArray("candidates") ?: JSONArray()
            for (i in 0 until list.length()) {
                val c = list.getJSONObject(i)
                candidates.add(IceCandidate(c.getString("sdpMid"), c.getInt("sdpMLineIndex"), c.getString("candidate")))
            }
            // The event channel address is the same message path that send posts to.
            events.onConnectedToRoom(SignalingParameters(clientId!!, offer, candidates, answer.getInt("width"),
                answer.getInt("height"), "$base/message/$roomId/$clientId"))
            events.onRemoteDescription(offer)
            candidates.forEach { events.onRemoteIceCandidate(it) }
        }
    }

    private fun send(message: JSONObject) {
        val id = clientId ?: return
        YetiHttp.post("$base/message/$roomId/$id", message, YetiSdk.getSession()) { _, error ->
            error?.let { events.onChannelError(it) }
        }
    }

    override fun sendAnswerSdp(sdp: SessionDescription) {
        send(JSONObject().put("type", "answer").put("sdp", sdp.description))
    }

    override fun sendLocalIceCandidate(candidate: IceCandidate) {
        send(JSONObject().put("type", "candidate").put("sdpMid", candidate.sdpMid)
            .put("sdpMLineIndex", candidate.sdpMLineIndex).put("candidate", candidate.sdp))
    }

    override fun sendLocalIceCandidateRemovals(candidates: Array<IceCandidate>) {
        send(JSONObject().put("type", "remove-candidates").put("count", candidates.size))
    }

    override fun disconnectFromRoom() {
        // Without a joined room, the close is reported at once with no request. Clearing the id
        // first sends a second call down that path and stops later sends.
        val id = clientId ?: return events.onChannelClose()
        clientId = null
        YetiHttp.post("$base/leave/$roomId/$id", JSONObject(), YetiSdk.getSession()) { _, _ -> events.onChannelClose() }
    }
}

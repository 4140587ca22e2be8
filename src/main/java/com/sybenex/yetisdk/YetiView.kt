/*
 * Shows a remote WebRTC video stream on a zoomable surface and drives the signaling and peer
 * connection that feed it. connect() sets up EGL, the renderer and a PeerConnectionClient, then
 * creates a WebSocketRTCClient. Signaling callbacks lead to connectToRoom and then
 * createPeerConnection. Remote SDP and ICE go to the peer connection, and the local answer and
 * candidates go back over signaling. Most callbacks hop to the UI thread through the Activity,
 * which is set only when the context is an Activity. disconnect() detaches the frame proxy before
 * tearing down signaling, the peer connection, the renderer and EGL.
 */
package com.sybenex.yetisdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.GlRectDrawer
import org.webrtc.IceCandidate
import org.webrtc.RendererCommon
import org.webrtc.SessionDescription
import org.webrtc.StatsReport
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

open class YetiView(context: Context, attrs: AttributeSet?) :
    ZoomableSurfaceView(context, attrs), PeerConnectionClient.PeerConnectionEvents, SignalingEvents {

    //region variables
    private var rootEglBase: EglBase? = null
    /**
     * Frames reach this view only through this proxy. Its target is set to the view in
     * initialize() and cleared first in disconnect(), so frames arriving during teardown are
     * dropped.
     */
    private var remoteProxyRenderer: ProxyVideoSink? = null

    /**
     * Passed to createPeerConnection as the remote renderers and holds only the proxy, so every
     * decoded frame goes through the proxy.
     */
    private var remoteSinks: ArrayList<VideoSink>? = null

    private var streamingEventListener: StreamingEventListener? = null

    private var appId: String = ""
    private var secondaryAuthToken: String? = null

    private var appRtcClient: AppRTCClient? = null
    private var peerConnectionParameters: PeerConnectionClient.PeerConnectionParameters? = null
    private var peerConnectionClient: PeerConnectionClient? = null
    /**
     * When this stays null, every callback wrapped in runOnUiThread is skipped silently, including
     * connectToRoom and setRemoteDescription.
     */
    private var activity: Activity? = null

    //endregion

    private fun initialize() {
        if (context is Activity) {
            this.activity = context as Activity
        }
        this.remoteProxyRenderer = ProxyVideoSink()
        this.remoteSinks = ArrayList()
        this.rootEglBase = EglBase.create()
        // If the renderer's init throws, initialize returns here and peerConnectionClient stays
        // null. connect() still creates the signaling client, and the later peer-connection calls
        // do nothing through their safe calls.
        try {
            super.init(this.rootEglBase?.eglBaseContext, null, EglBase.CONFIG_PLAIN, GlRectDrawer())
        } catch (e: Exception) {
            return
        }

        this.peerConnectionParameters = PeerConnectionClient.PeerConnectionParameters(
            true, false, false,
            0, 0, 0, 0,
            null, true, false, 0, null, true, false, false, false, false,
            false, false, false, false, null
        )

        this.peerConnectionClient = PeerConnectionClient(
            this,
            context,
            this.rootEglBase!!,
            this.peerConnectionParameters!!,
            this
        )

        // The proxy must be in remoteSinks before onConnectedToRoomInternal hands the list to
        // createPeerConnection.
        this.remoteSinks?.add(remoteProxyRenderer!!)
        this.setZOrderOnTop(false)
        this.setBackgroundColor(Color.TRANSPARENT)
        this.setEnableHardwareScaler(true)
        this.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        this.remoteProxyRenderer?.setTarget(this)
        this.setMirror(false)
    }

    fun getStreamingEventListener(): StreamingEventListener? {
        return streamingEventListener
    }

    fun setStreamingEventListener(streamingEventListener: StreamingEventListener) {
        this.streamingEventListener = streamingEventListener
    }

    //region connecting
    fun connect(appId: String, playAppId: String, roomId: String) {
        connect(appId, playAppId, roomId, null)
    }

    fun connect(appId: String, playAppId: String, roomId: String, secondaryAuthToken: String?) {
        Logger.d(
            TAG,
            "connect call. appId: $appId, playAppId: $playAppId, roomId: $roomId, secondaryAuthToken: " +
                if (secondaryAuthToken == null) "null" else "****"
        )
        // initialize() runs on every connect and builds a fresh EglBase and PeerConnectionClient
        // before the signaling client exists.
        initialize()

        // Stored before the signaling client is created because onConnectedCliGate reads both
        // values when it calls connectToRoom.
        this.appId = appId
        this.secondaryAuthToken = secondaryAuthToken
        this.appRtcClient = WebSocketRTCClient(context, playAppId, roomId, this)
    }


    override fun onConnectedCliGate() {
        Logger.d(TAG, "onConnectedCliGate call.")
        activity?.runOnUiThread { appRtcClient?.connectToRoom(appId, secondaryAuthToken) }
    }

    override fun onConnectedToRoom(params: SignalingParameters) {
        Logger.d(TAG, "onConnectedToRoom call. SignalingParameters params : $params")
        activity?.runOnUiThread { onConnectedToRoomInternal(params) }
    }

    override fun onRemoteDescription(sdp: SessionDescription) {
        Logger.d(
            TAG,
            "onRemoteDescription call. SessionDescription sdp : " + sdp.description
        )
        activity?.runOnUiThread { peerConnectionClient?.setRemoteDescription(sdp) }
    }

    override fun onRemoteIceCandidate(candidate: IceCandidate) {
        Logger.d(TAG, "onRemoteIceCandidate call. candidate : $candidate")
        activity?.runOnUiThread { peerConnectionClient?.addRemoteIceCandidate(candidate) }
    }

    override fun onRemoteIceCandidatesRemoved(candidates: Array<IceCandidate>) {
        Logger.d(TAG, "onRemoteIceCandidatesRemoved call. candidate : $candidates")
        activity?.runOnUiThread { peerConnectionClient?.removeRemoteIceCandidates(candidates) }
    }

    override fun onChannelClose() {
        Logger.d(TAG, "onChannelClose call.")
        activity?.runOnUiThread { streamingEventListener?.onChannelClose() }
    }

    /**
     * Unlike most callbacks, this one reaches the listener on the calling thread, not the UI
     * thread.
     */
    override fun onChannelError(yetiError: YetiError) {
        Logger.d(TAG, "onChannelError call. yetiError : $yetiError")
        streamingEventListener?.onError(yetiError)
    }

    override fun onLocalDescription(sdp: SessionDescription) {
        Logger.d(TAG, "onLocalDescription call. sdp : $sdp")
        // The local description is sent as an answer, so this view expects the remote side to send
        // the offer through onRemoteDescription.
        activity?.runOnUiThread { appRtcClient?.sendAnswerSdp(sdp) }
    }

    override fun onIceCandidate(candidate: IceCandidate) {
        Logger.d(TAG, "PeerConnectionEvents.onIceCandidate call. candidate : $candidate")
        activity?.runOnUiThread { appRtcClient?.sendLocalIceCandidate(candidate) }
    }

    override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
        Logger.d(TAG, "onIceCandidatesRemoved call. candidates : $candidates")
        activity?.runOnUiThread { appRtcClient?.sendLocalIceCandidateRemovals(candidates) }
    }

    override fun onIceConnected() {
        Logger.d(TAG, "onIceConnected call.")
        activity?.runOnUiThread { streamingEventListener?.onConnected() }
    }

    /**
     * The listener is not told about ICE disconnection. Only onChannelClose and onError signal
     * loss.
     */
    override fun onIceDisconnected() {
        Logger.d(TAG, "onIceDisconnected call.")
    }

    /**
     * Forwarded on the calling thread without switching to the UI thread.
     */
    override fun onWindowSizeChanged(width: Int, height: Int) {
        Logger.d(TAG, "onWindowSizeChanged call. width : $width, height : $height")
        streamingEventListener?.onWindowSizeChanged(width, height)
    }



    /**
     * Peer connection closure is reported through the same onChannelClose as a signaling channel
     * close, so the listener cannot tell the two apart.
     */
    override fun onPeerConnectionClosed() {
        activity?.runOnUiThread { streamingEventListener?.onChannelClose() }
    }

    private fun onConnectedToRoomInternal(params: SignalingParameters) {
        Logger.d(TAG, "onConnectedToRoomInternal call. SignalingParameters params : $params")
        // A failure here is only logged. The listener gets no onError and no onConnected.
        try {
            this.peerConnectionClient?.createPeerConnection(
                null,
                this.remoteSinks,
                null,
                params
            )
        } catch (e: java.lang.Exception) {
            Logger.e(TAG, "onConnectedToRoomInternal Exception", e)
        }
    }

    fun disconnect() {
        Logger.d(TAG, "disconnect call.")
        // Clearing the target first stops frames from reaching the surface before release() tears
        // down the renderer that uses rootEglBase.
        this.remoteProxyRenderer?.setTarget(null)
        this.appRtcClient?.disconnectFromRoom()
        this.peerConnectionClient?.close()
        release()
        this.rootEglBase?.release()
        // Nulled so a second disconnect() skips releasing the EglBase again.
        this.rootEglBase = null
    }
    //endregion

    //region PeerConnection's
    override fun onPeerConnectionStatsReady(reports: Array<StatsReport>) {
        Logger.d(TAG, "onPeerConnectionStatsReady call.")
        // With an empty array, only the call line is logged.
        for (report in reports) {
            Logger.d(TAG, "Stats: $report")
        }
    }

    override fun onPeerConnectionError(yetiError: YetiError) {
        Logger.d(TAG, "onPeerConnectionError call. yetiError : $yetiError")
        streamingEventListener?.onError(yetiError)
    }

    override fun onPeerConnected() {

    }
    //endregion

    //region send
    fun sendEvent(event: String) {
        Logger.d(TAG, "sendEvent call. event : $event")
        // Before connect(), or after a failed renderer init, peerConnectionClient is null and the
        // event is dropped without notice.
        peerConnectionClient?.sendEvent(event)
    }
    //endregion
    private class ProxyVideoSink : VideoSink {
        private var target: VideoSink? = null

        /**
         * Synchronized with setTarget, so once setTarget(null) returns, no frame is mid-delivery
         * to the old target and none will be delivered to it afterward.
         */
        @Synchronized
        override fun onFrame(frame: VideoFrame) {
            if (target == null) {
                return
            }
            target?.onFrame(frame)
        }

        @Synchronized
        fun setTarget(target: VideoSink?) {
            this.target = target
        }
    }

    companion object {
        private val TAG = YetiView::class.java.simpleName
    }

    interface StreamingEventListener {

        /**
         * Called from onWindowSizeChanged on whatever thread delivered the signaling event.
         */
        fun onWindowSizeChanged(width: Int, height: Int)

        /**
         * Called on the UI thread when ICE connects.
         */
        fun onConnected()

        fun onChannelClose()

        /**
         * Receives errors from both the signaling channel and the peer connection, on their
         * calling threads.
         */
        fun onError(yetiError: YetiError)

        fun onEvent(event: JSONObject)
    }

    fun setScaleChangedListener(scaleChangedListener: ScaleChangedListener) {
    }

    interface ScaleChangedListener {
        /**
         * Receives the new scale value as a Float.
         */
        fun onScaleChanged(scale: Float)
    }
}

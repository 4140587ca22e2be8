/*
 * Runs a voice chat session as a foreground Android service, keeping its ongoing notification in
 * step with the session and turning notification actions and bus events into voice API calls.
 * Intents sent to onStartCommand carry the channel, a participant count and a command such as mic,
 * listen, start, refresh or disconnect. The service stores the channel and count, then acts on the
 * stored channel. EventBus subscribers, each run on the main thread, react to server voice
 * notifications, media room start, stop and error, server reconnects, and group or permission
 * changes. The needMediaConnecting flag is raised when the media room starts and cleared when the
 * service stops; it gates notification refreshes, reconnect restarts and shutdown on media stop.
 */
package com.sybenex.community.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import androidx.annotation.Nullable
import tools.logging.debug.core.DebugLogger as LogUtil
import com.sybenex.community.CommunityApp
import com.sybenex.community.R
import com.sybenex.community.voice.VoiceHelper
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.interfaces.LimeChannelDeleteEvent
import com.sybenex.community.interfaces.LimeChannelRevokePermissionEvent
import com.sybenex.community.interfaces.LimeConnectEvent
import com.sybenex.community.interfaces.LimeGroupLeaveEvent
import com.sybenex.community.interfaces.LimeVoiceEvent
import com.sybenex.community.interfaces.LimeVoiceListenState
import com.sybenex.community.interfaces.MediaRoomError
import com.sybenex.community.interfaces.MediaRoomStart
import com.sybenex.community.interfaces.MediaRoomStop
import com.sybenex.community.interfaces.VoiceConnectingEvent
import com.sybenex.community.prefs.LoginPrefs
import com.sybenex.community.utils.NotificationChannelHelper
import com.sybenex.sdk.community.live.media.MediaRoomManager
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeConstants
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEventBanVoice
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEventOffMic
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEventOnMic
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEventStartVoiceChat
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEventStopVoiceChat
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEventUnbanVoice
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Started-only service: onBind returns null, so every interaction comes through start intents or
 * EventBus events, and the instance state below lives as long as the service does.
 */
class VoiceChatService : Service() {

    companion object {
        private var tag = VoiceChatService::class.java.simpleName

        fun getTag() = tag

        /**
         * Lets code outside the class reach the private refreshPush and stopVoiceService on a
         * given instance.
         */
        fun refreshPushFor(service: VoiceChatService, channel: LimeChannel?) = service.refreshPush(
            channel
        )

        fun stopVoiceServiceFor(service: VoiceChatService) = service.stopVoiceService()
    }

    /**
     * Participant count shown in the notification; it is replaced by the intent extra when one is
     * sent and is then moved up or down by start and stop voice events.
     */
    var voiceCount = 0
    /**
     * Channel every command and event is checked against; it stays null until an intent carries
     * VOICE_CHAT_NOTI_CHANNEL, and until then nearly every handler does nothing.
     */
    var limeChannel: LimeChannel? = null

    /**
     * True from onMediaRoomStart until stopVoiceService; while false, refreshPush posts nothing,
     * reconnects do not restart voice, and a media room stop does not stop the service.
     */
    private var needMediaConnecting = false

    private fun startPush(targetChannel: LimeChannel?) {
        LogUtil.debug(tag, "startPush mVoiceCount : $voiceCount")

        // Uses the same notification id as refreshPush, so later refreshes replace this foreground
        // notification instead of adding a second one.
        startForeground(
            1000000001,
            getNotification(targetChannel)
        )
    }

    private fun startVoiceChat(targetChannel: LimeChannel) {
        LogUtil.debug(tag, "startVoiceChat")
        // The foreground notification goes up before the start request is sent, so the service is
        // already in the foreground while the request is pending.
        startPush(limeChannel)
        // The ids are force-unwrapped, so a channel with a null groupUserId or channelId throws
        // here.
        LimeApi.startVoiceChat(
            targetChannel.groupUserId!!, targetChannel.channelId!!,
            StartVoiceCallback(
                this,
                targetChannel
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        // Registering here and unregistering in onDestroy ties event delivery to the service's
        // lifetime; after stopSelf has taken effect, no handler below runs.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoice(limeVoiceEvent: LimeVoiceEvent) {
        // Only the runtime type of the payload decides the branch; payload types not listed fall
        // through and are ignored.
        val t = limeVoiceEvent.data

        when {
            t is NotificationEventStartVoiceChat -> {
                LogUtil.debug(
                    tag,
                    "NotificationEventStartVoiceChat channelId : ${limeChannel?.channelId
                        ?: "null"}"
                )

                // The device id comes from the Lime environment headers, with a fallback when the
                // header is absent. When VoiceHelper reports a double start, the voice state is
                // cleared and the count is left as it was.
                val isDoubleStart = VoiceHelper.checkDoubleStart(
                    baseContext, limeChannel,
                    limeVoiceEvent, MtalkLimeEnvironment.get().headers["Lime-Device-Id"] as String? ?: ""
                )

                if (isDoubleStart) {
                    LogUtil.warn(tag, "DOUBLE START VOICE!!!!! CONFIRM OTHER DEVICE!!!")
                    VoiceHelper.clearVoiceState()
                } else {
                    // Counts only starts by other participants while this user is live. The
                    // notification does not show the new count until the next refresh.
                    if (VoiceHelper.isLiveVoice() && !VoiceHelper.isOwnEvent(
                            limeChannel,
                            limeVoiceEvent
                        )
                    ) {
                        voiceCount++
                    }
                }
            }

            t is NotificationEventStopVoiceChat -> {
                LogUtil.debug(
                    tag,
                    "NotificationEventStopVoiceChat channelId : ${limeChannel?.channelId
                        ?: "null"}"
                )

                limeChannel?.let { targetChannel ->
                    if (VoiceHelper.isLiveVoice()) {
                        // The stopped members, when given, decide whether this user left
                        val isOwn = when {
                            // Example: stopMember holds users A and B and the channel's
                            // groupUserId is B, so isOwn is true and the count is kept. With a
                            // null or empty list, VoiceHelper.isOwnEvent decides instead.
                            !limeVoiceEvent.data.stopMember.isNullOrEmpty() -> {
                                limeVoiceEvent.data.stopMember?.any { member ->
                                    targetChannel.groupUserId == member.userId
                                } == true
                            }
                            else -> VoiceHelper.isOwnEvent(targetChannel, limeVoiceEvent)
                        }
                        // Another participant left, so the count drops by one and the notification
                        // is redrawn with it; when this user is the one who stopped, nothing
                        // changes here.
                        if (!isOwn) {
                            LogUtil.debug(tag, "NotificationEventStopVoiceChat STOP MODIFY")
                            voiceCount--
                            refreshPush(targetChannel)
                        } else {
                            LogUtil.debug(tag, "NotificationEventStopVoiceChat STOP IT'S ME")
                        }
                    }
                }
            }

            t is NotificationEventOnMic -> {
                LogUtil.debug(
                    tag,
                    "NotificationEventOnMic channelId : ${limeChannel?.channelId
                        ?: "null"}"
                )
                // Refresh Notification for Online state.
                limeChannel?.let { targetChannel ->
                    if (VoiceHelper.isLiveVoice() && VoiceHelper.isOwnEvent(
                            targetChannel,
                            limeVoiceEvent
                        )
                    ) {
                        refreshPush(targetChannel)
                    }
                }
            }

            t is NotificationEventOffMic -> {
                LogUtil.debug(
                    tag,
                    "NotificationEventOffMic channelId : ${limeChannel?.channelId
                        ?: "null"}"
                )
                // Refresh Notification for Online state.
                limeChannel?.let { targetChannel ->
                    if (VoiceHelper.isLiveVoice() && VoiceHelper.isOwnEvent(
                            targetChannel,
                            limeVoiceEvent
                        )
                    ) {
                        refreshPush(targetChannel)
                    }
                }
            }

            // Ban and unban events are only logged; no state or notification changes.
            t is NotificationEventBanVoice -> {
                LogUtil.debug(tag, "in ban voice~")
            }

            t is NotificationEventUnbanVoice -> {
                LogUtil.debug(tag, "in unban voice~")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceListen(limeVoiceListenState: LimeVoiceListenState) {
        // Also receives the LimeVoiceListenState that listenOnOff posts, so toggling the speaker
        // from the notification redraws it through this handler.
        LogUtil.debug(tag, "onEventVoiceListen limeVoiceListenState : ${limeVoiceListenState.listen}")
        limeChannel?.let { channel ->
            refreshPush(channel)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChannelDeleteEvent(event: LimeChannelDeleteEvent?) {
        // Disconnects only when the deleted group matches the stored channel by both groupId and
        // groupUserId and the event's user is the logged-in user. The default flag lets
        // disconnectAndDismissNoti ask the server to stop voice first.
        event?.let { deleteEvent ->
            deleteEvent.group?.let { group ->
                limeChannel?.let { _channel ->
                    if (_channel.groupId == group.groupId
                        && _channel.groupUserId == group.groupUserId
                        && LoginPrefs.getUserId(baseContext) == deleteEvent.userId
                    ) {
                        disconnectAndDismissNoti(_channel)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChannelRevokePermissionEvent(event: LimeChannelRevokePermissionEvent?) {
        event?.let { revokeEvent ->
            limeChannel?.let { _channel ->
                if (_channel.channelId == revokeEvent.channelId
                    && _channel.groupUserId == revokeEvent.groupUserId
                ) {
                    // The VOICE_STOP post happens only while live, but the voice state is cleared
                    // either way. Passing true then stops the service at once without a server
                    // stop call.
                    if (VoiceHelper.isLiveVoice()) {
                        VoiceHelper.instance
                            .postVoiceEvent(baseContext, VoiceHelper.VoiceEvent.VOICE_STOP)
                    }
                    VoiceHelper.clearVoiceState()
                    disconnectAndDismissNoti(_channel, true)
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeGroupLeaveEvent(event: LimeGroupLeaveEvent) {
        LogUtil.debug(tag, "onLimeGroupLeaveEvent")

        val group = event.group
        limeChannel?.let { _channel ->
            if (group.groupUserInfo!!.groupUserId == _channel.groupUserId) {
                LogUtil.debug(
                    tag,
                    "onLimeGroupLeaveEvent me? : ${event.group.groupUserInfo!!.groupUserId == _channel.groupUserId}"
                )
                if (VoiceHelper.isLiveVoice()) {
                    VoiceHelper.instance
                        .postVoiceEvent(baseContext, VoiceHelper.VoiceEvent.VOICE_STOP)
                }
                VoiceHelper.clearVoiceState()
                disconnectAndDismissNoti(_channel, true)
            } else {
                LogUtil.debug(tag, "onLimeGroupLeaveEvent not this channel")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeServerConnectEvent(event: LimeConnectEvent) {
        LogUtil.debug(tag, "onLimeServerConnectEvent ${event.isConnected}")
        limeChannel?.let { channel ->
            if (event.isConnected && needMediaConnecting && !VoiceHelper.isLiveVoice()) {
                startVoiceChat(channel)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaRoomError(mediaRoomError: MediaRoomError) {
        // VOICE_STOP is posted before isLiveVoice is read, so liveVoice reflects state after that
        // post.
        VoiceHelper.instance.postVoiceEvent(baseContext, VoiceHelper.VoiceEvent.VOICE_STOP)
        val liveVoice = VoiceHelper.isLiveVoice()
        val foreground = (application as CommunityApp).isForeground()
        LogUtil.error(
            tag,
            "onMediaRoomError liveVoice : $liveVoice, foreground : $foreground, " +
                    "resone : ${mediaRoomError.reason.code}, ${mediaRoomError.reason.message}"
        )

        // Only the peer connection and signal client failures show a toast; any other error code
        // is only logged.
        when (mediaRoomError.reason.code) {
            LimeConstants.ErrorCode.ML_MEDIA_ROOM_FAILED_PEER_CONNECTION.code -> {
                Toast.makeText(
                    baseContext,
                    R.string.msg_failed_peer_connection,
                    Toast.LENGTH_SHORT
                ).show()
            }

            LimeConstants.ErrorCode.ML_MEDIA_ROOM_FAILED_SIGNAL_CLIENT_CONNECTION.code -> {
                Toast.makeText(
                    baseContext,
                    R.string.msg_failed_signal_client_connection,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // When not live, a foreground app keeps the service running and only drops the
        // notification, while a background app stops the service outright. The closing
        // VoiceConnectingEvent(false) is posted in every case, so on the background path it
        // follows the one stopVoiceService already posted.
        if (!liveVoice) {
            if (foreground) {
                stopForeground(true)
            } else {
                stopVoiceService()
            }
        }
        EventBus.getDefault().post(VoiceConnectingEvent(false))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaRoomStart(mediaStatus: MediaRoomStart?) {
        LogUtil.debug(tag, "onMediaRoomStart")
        // Raising the flag here is what later lets refreshPush post notifications and lets
        // reconnects and media stops act.
        needMediaConnecting = true
        EventBus.getDefault().post(VoiceConnectingEvent(true, limeChannel))
        VoiceHelper.instance.postVoiceEvent(baseContext, VoiceHelper.VoiceEvent.VOICE_START)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaRoomStop(mediaStatus: MediaRoomStop) {
        LogUtil.debug(tag, "onMediaRoomStop needMediaConnecting : $needMediaConnecting")
        VoiceHelper.instance.postVoiceEvent(baseContext, VoiceHelper.VoiceEvent.VOICE_STOP)
        // Stops the service only if a media session had started and voice is no longer live; a
        // stop before any start is ignored apart from the VOICE_STOP post.
        if (needMediaConnecting && !VoiceHelper.isLiveVoice()) {
            stopVoiceService()
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {

        intent?.let { _intent ->
            val action = _intent.action
            val command = _intent.getStringExtra("VOICE_PUSH_ACTION_COMMAND")

            LogUtil.debug(tag, "action : $action, command : $command")
            // Extras are applied before the command runs, so one intent can set the channel or
            // count and act on it in the same call.
            if (_intent.hasExtra("VOICE_CHAT_NOTI_CHANNEL")) {
                limeChannel =
                    _intent.getSerializableExtra("VOICE_CHAT_NOTI_CHANNEL") as LimeChannel
            }
            if (_intent.hasExtra("VOICE_CHAT_NOTI_VOICE_CHANNEL_COUNT")) {
                voiceCount =
                    _intent.getIntExtra("VOICE_CHAT_NOTI_VOICE_CHANNEL_COUNT", 0)
            }

            when (action) {
                "VOICE_PUSH_ACTION" -> {
                    command?.let { _command ->
                        when (_command) {
                            "VOICE_PUSH_MIC_ON" -> {
                                // The mic and listen commands are skipped while voice control is
                                // locked; refresh, start and disconnect are not affected by the
                                // lock.
                                if(!LoginPrefs.isVoiceControlLocked(baseContext)) {
                                    limeChannel?.let { channel -> micOnOff(channel, true)}
                                }
                            }

                            "VOICE_PUSH_MIC_OFF" -> {
                                if(!LoginPrefs.isVoiceControlLocked(baseContext)) {
                                    limeChannel?.let { channel -> micOnOff(channel, false)}
                                }
                            }

                            "VOICE_PUSH_LISTEN_ON" -> {
                                if(!LoginPrefs.isVoiceControlLocked(baseContext)) {
                                    listenOnOff(true)
                                }
                            }

                            "VOICE_PUSH_LISTEN_OFF" -> {
                                if(!LoginPrefs.isVoiceControlLocked(baseContext)) {
                                    listenOnOff(false)
                                }
                            }

                            "VOICE_PUSH_REFRESH" -> {
                                limeChannel?.let { refreshPush(it) }
                            }

                            "VOICE_STOP_CHAT" -> {
                            }

                            "VOICE_START_CHAT" -> {
                                // Starts voice on the stored channel; with no channel yet, the
                                // command does nothing.
                                limeChannel?.let(::startVoiceChat)
                            }

                            "VOICE_PUSH_DISCONNECT" -> {
                                limeChannel?.let { disconnectAndDismissNoti(it) }
                            }
                        }
                    }
                }
            }

        }

        // Any action other than VOICE_PUSH_ACTION and any unknown command fall through to here
        // with no effect beyond storing the extras.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun getNotification(channel: LimeChannel?)
            : Notification {
        // The notification is built from the passed channel and the current voiceCount, so the
        // count must be updated before this is called for it to show.
        return NotificationChannelHelper.getVoiceChatNotification(
            this,
            channel,
            voiceCount
        )
    }

    private fun refreshPush(channel: LimeChannel?) {
        LogUtil.debug(tag, "refreshPush : $needMediaConnecting")

        // Before the media room has started this posts nothing, so early events cannot put up a
        // notification.
        if (needMediaConnecting) {
            val manager = (baseContext.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager)

            manager.notify(
                1000000001,
                getNotification(channel)
            )
        }
    }

    private fun micOnOff(targetChannel: LimeChannel, mic: Boolean) {
        LogUtil.debug(tag, "micOnOff mic : $mic")

        // The API takes an off flag, so mic on is sent as false and mic off as true.
        LimeApi.setMicOff(
            targetChannel.groupUserId!!,
            targetChannel.channelId!!,
            !mic /* !mic 로 들어가면 off */,
            MicCallback(
                this,
                targetChannel, mic
            )
        )
    }

    private fun stopVoiceService() {
        LogUtil.debug(tag, "stopVoiceService")
        // Listeners hear the disconnect before the notification is removed and stopSelf is called.
        // The flag is reset last, so refreshPush and onMediaRoomStop calls that arrive afterwards
        // do nothing.
        EventBus.getDefault().post(VoiceConnectingEvent(false))
        stopForeground(true)
        stopSelf()
        needMediaConnecting = false
    }

    private fun listenOnOff(listen: Boolean) {
        LogUtil.debug(tag, "listenOnOff listen : $listen")
        val mediaRoom = MediaRoomManager.get().currentRoom
        // Without a current media room nothing happens: the speaker preference is not saved and no
        // listen event is posted.
        mediaRoom?.let {
            it.setEnableSpeaker(listen)
            LoginPrefs.setSpeakerEnabled(applicationContext, listen)
            VoiceHelper.instance
                .postVoiceEvent(baseContext,
                    if (listen) VoiceHelper.VoiceEvent.LISTEN_ON else VoiceHelper.VoiceEvent.LISTEN_OFF)
            // Posting the listen state triggers this service's own onEventVoiceListen, which
            // redraws the notification.
            EventBus.getDefault().post(LimeVoiceListenState(listen))
        }
    }

    private fun disconnectAndDismissNoti(
        channel: LimeChannel,
        doNotNeedStopVoice: Boolean = false
    ) {
        LogUtil.debug(tag, "disconnectAndDismissNoti doNotNeedStopVoice : $doNotNeedStopVoice")
        // True skips any server call and stops locally. False asks the server to stop voice only
        // when a started room exists; with a room that has not started, or with no current room,
        // it stops locally.
        if (doNotNeedStopVoice) {
            stopVoiceService()
        } else {
            MediaRoomManager.get().currentRoom?.let { room ->
                when {
                    room.isStarted() ->
                        LimeApi.stopVoiceChat(
                            channel.groupUserId!!, channel.channelId!!,
                            DisconnectCallback
                        )

                    else -> stopVoiceService()
                }
            } ?: stopVoiceService()
        }
    }

    @Nullable
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}

/*
 * Builds the fragment for a voice channel and keeps its label and button in step with the voice
 * state. newFragment puts only the channel into the arguments, and the view reads it back. Its one
 * button starts VoiceChatService with a command chosen from VoiceHelper's live state, passing the
 * channel and its member count. The text is redrawn from that same state when the view is made and
 * on each VoiceConnectingEvent, which EventBus delivers on the main thread while the view exists.
 */
package com.sybenex.community.view.chat.lime

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.sybenex.community.R
import com.sybenex.community.data.Character
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.community.fragment.BaseFragment
import com.sybenex.community.interfaces.VoiceConnectingEvent
import com.sybenex.community.service.VoiceChatService
import com.sybenex.community.voice.VoiceHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The fragment of a voice channel. */
object VoiceFragmentFactory {
    @JvmStatic
    fun newFragment(group: LimeGroup?, channel: LimeChannel, character: Character): BaseFragment =
        VoiceFragment().apply { arguments = Bundle().apply { putSerializable("channel", channel) } }
}

/**
 * A voice channel: how many are in its voice chat, and the button that joins it (the voice service
 * starts) or leaves it (the service disconnects).
 */
class VoiceFragment : BaseFragment() {
    private lateinit var channel: LimeChannel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lime_voice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the arguments hold no LimeChannel under this key.
        channel = requireArguments().getSerializable("channel") as LimeChannel
        view.findViewById<Button>(R.id.btn_lime_voice).setOnClickListener {
            // Live on this device means disconnect, otherwise start; a null member count is sent
            // as 0.
            val command = if (VoiceHelper.isLiveVoice()) "VOICE_PUSH_DISCONNECT" else "VOICE_START_CHAT"
            mAct.startService(Intent(mAct, VoiceChatService::class.java).setAction("VOICE_PUSH_ACTION")
                .putExtra("VOICE_PUSH_ACTION_COMMAND", command)
                .putExtra("VOICE_CHAT_NOTI_CHANNEL", channel)
                .putExtra("VOICE_CHAT_NOTI_VOICE_CHANNEL_COUNT", channel.voiceChatMemberCount ?: 0))
        }
        show()
        // Paired with the unregister in onDestroyView, because the view can be created again for
        // the same fragment and EventBus throws when a subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceConnecting(event: VoiceConnectingEvent) {
        show()
    }

    private fun show() {
        // With no view, there is nothing to redraw.
        val view = view ?: return
        view.findViewById<TextView>(R.id.tv_lime_voice_state).text = getString(
            if (VoiceHelper.isLiveVoice()) R.string.lime_voice_on else R.string.lime_voice_off, channel.name)
        view.findViewById<Button>(R.id.btn_lime_voice).setText(
            if (VoiceHelper.isLiveVoice()) R.string.lime_disconnect else R.string.lime_voice_join)
    }
}

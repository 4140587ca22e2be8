package com.sybenex.community.view.chat.lime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.google.gson.Gson
import com.sybenex.community.R
import com.sybenex.community.data.Character
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.data.lime.LimeMessage
import com.sybenex.community.fragment.BaseFragment
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse

/**
 * A text channel: its messages as the chat server keeps them (read again on each return and after
 * each send), the input to send one, and the in-chat search that keeps the matching messages.
 */
class LimeChatFragment : BaseFragment() {
    private lateinit var channel: LimeChannel
    private val messages = ArrayList<LimeMessage>()
    private var lastSeq = 0L
    private var keyword: String? = null
    private var searchMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lime_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channel = requireArguments().getSerializable(ARG_CHANNEL) as LimeChannel
        view.findViewById<View>(R.id.btn_lime_chat_send).setOnClickListener { send() }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** Reads the messages after the last one shown. */
    override fun refresh() {
        LimeApi.getMessages(channel.groupUserId, channel.channelId, lastSeq, MessagesCallback(this))
    }

    private fun send() {
        val input = requireView().findViewById<EditText>(R.id.et_lime_chat_input)
        val text = input.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        input.setText("")
        LimeApi.sendMessage(channel.groupUserId, channel.channelId, text, SendCallback(this))
    }

    /** Only the messages containing the keyword (upper case) are listed; null lists all. */
    fun search(keyword: String?) {
        this.keyword = keyword
        show()
    }

    /** True when the mode changed. */
    fun setSearchMode(searchMode: Boolean): Boolean {
        if (this.searchMode == searchMode) {
            return false
        }
        this.searchMode = searchMode
        if (!searchMode) {
            search(null)
        }
        return true
    }

    private fun show() {
        val view = view ?: return
        val rows = messages.filter { keyword == null || it.getMessage()?.uppercase()?.contains(keyword!!) == true }
            .map { "${it.getSenderCharacterName()}: ${it.getMessage()}" }
        view.findViewById<ListView>(R.id.lv_lime_chat_messages).adapter =
            ArrayAdapter(mAct, android.R.layout.simple_list_item_1, rows)
    }

    private class MessagesCallback(private val fragment: LimeChatFragment) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            val list = response?.jsonData?.getAsJsonArray("messageList") ?: return
            for (json in list) {
                val message = Gson().fromJson(json, LimeMessage::class.java)
                if (fragment.messages.any { it.messageSeq == message.messageSeq }) continue
                message.setSenderCharacterName(message.senderInfo?.characterName)
                message.senderGroupUserId = message.senderInfo?.groupUserId
                message.isMySendMsg = message.senderGroupUserId == fragment.channel.groupUserId
                fragment.messages.add(message)
                fragment.lastSeq = maxOf(fragment.lastSeq, message.messageSeq)
            }
            fragment.show()
        }
    }

    private class SendCallback(private val fragment: LimeChatFragment) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            if (error == null && fragment.isAdded) {
                fragment.refresh()
            }
        }
    }

    companion object {
        private const val ARG_CHANNEL = "channel"
        private const val ARG_CHARACTER = "character"

        @JvmStatic
        fun newInstance(channel: LimeChannel, character: Character) = LimeChatFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_CHANNEL, channel)
                putSerializable(ARG_CHARACTER, character)
            }
        }
    }
}

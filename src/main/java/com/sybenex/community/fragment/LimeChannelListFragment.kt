/*
 * Lists a group's channels from LimeApi followed by one or two action rows, and routes each tap by
 * its row position. onViewCreated reads the channel and the optional group from the arguments that
 * newInstance packs, installs the click handler and calls refresh. ChannelsCallback then replaces
 * channels and rebuilds the adapter. Channel rows and actions() rows share one list, so the
 * adapter and the click handler must keep the same order: channels first, then actions().
 */
package com.sybenex.community.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.gson.Gson
import com.sybenex.community.R
import com.sybenex.community.activity.LimeCreateChatActivity
import com.sybenex.community.activity.LimeInviteOpenChannelActivity
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.community.utils.CharacterManager
import com.sybenex.community.view.chat.lime.OnLimeChatEventListener
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse

/**
 * The channels of the group, with their unread counts; a tap goes to that channel. Below them, the
 * group's settings (the edit screen, for request 1013) and, for an open group, its invitation URL.
 */
class LimeChannelListFragment : BaseFragment() {
    /**
     * The channel the user is in. Its groupUserId keys the channel list request and the invite
     * screen, and its gameUserId picks the character handed to the settings screen.
     */
    private lateinit var channel: LimeChannel
    private var group: LimeGroup? = null
    /**
     * Channel rows in server order, so an index here is the list position of that row.
     */
    private val channels = ArrayList<LimeChannel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lime_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channel = requireArguments().getSerializable("channel") as LimeChannel
        group = requireArguments().getSerializable("group") as LimeGroup?
        view.findViewById<ListView>(R.id.lv_lime_list).setOnItemClickListener { _, _, position, _ ->
            when (actions().getOrNull(position - channels.size)) {
                null -> (mAct as OnLimeChatEventListener).onChangeChannel(channels[position])
                R.string.label_invite_open_channel_url -> startActivity(Intent(mAct, LimeInviteOpenChannelActivity::class.java)
                    .putExtra("com.sybenex.community.intent.groupUserId", channel.groupUserId))
                else -> mAct.startActivityForResult(Intent(mAct, LimeCreateChatActivity::class.java)
                    .putExtra("com.sybenex.community.intent.type", group?.groupType)
                    .putExtra("com.sybenex.community.intent.data", group)
                    .putExtra("com.sybenex.community.intent.data_character",
                        CharacterManager.getInstance().getCharacter(channel.gameUserId)), 1013)
            }
        }
        refresh()
    }

    /** The group's settings, then the invitation URL of an open group (none without the group). */
    private fun actions(): List<Int> {
        val type = group?.groupType ?: return emptyList()
        return if (type == LimeGroup.GroupType.OPEN.name) {
            listOf(R.string.title_open_chat_setting, R.string.label_invite_open_channel_url)
        } else {
            listOf(R.string.title_group_chat_setting)
        }
    }

    override fun refresh() {
        LimeApi.getChannelList(channel.groupUserId, ChannelsCallback(this))
    }

    private class ChannelsCallback(private val fragment: LimeChannelListFragment) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // A missing response, missing data or a missing channelList array, including on an
            // error, leaves the current list untouched.
            val list = response?.jsonData?.getAsJsonArray("channelList") ?: return
            // Stops before clearing when the view is gone, so channels still matches the adapter
            // that was last set.
            val view = fragment.view ?: return
            fragment.channels.clear()
            list.forEach { fragment.channels.add(Gson().fromJson(it, LimeChannel::class.java)) }
            view.findViewById<ListView>(R.id.lv_lime_list).adapter = ArrayAdapter(fragment.mAct,
                android.R.layout.simple_list_item_1, fragment.channels.map {
                    // A row reads the name, plus the unread count in parentheses when it is above
                    // zero: 3 unread gives "General (3)", none gives "General".
                    it.name + if (it.unreadMessageCount > 0) " (${it.unreadMessageCount})" else ""
                } + fragment.actions().map { fragment.getString(it) })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(group: LimeGroup?, channel: LimeChannel) = LimeChannelListFragment().apply {
            arguments = Bundle().apply {
                putSerializable("channel", channel)
                putSerializable("group", group)
            }
        }
    }
}

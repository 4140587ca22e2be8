package com.sybenex.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.gson.Gson
import com.sybenex.community.R
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.community.view.chat.lime.OnLimeChatEventListener
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse

/** The channels of the group, with their unread counts; a tap goes to that channel. */
class LimeChannelListFragment : BaseFragment() {
    private lateinit var channel: LimeChannel
    private val channels = ArrayList<LimeChannel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lime_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channel = requireArguments().getSerializable("channel") as LimeChannel
        view.findViewById<ListView>(R.id.lv_lime_list).setOnItemClickListener { _, _, position, _ ->
            (mAct as OnLimeChatEventListener).onChangeChannel(channels[position])
        }
        refresh()
    }

    override fun refresh() {
        LimeApi.getChannelList(channel.groupUserId, ChannelsCallback(this))
    }

    private class ChannelsCallback(private val fragment: LimeChannelListFragment) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            val list = response?.jsonData?.getAsJsonArray("channelList") ?: return
            val view = fragment.view ?: return
            fragment.channels.clear()
            list.forEach { fragment.channels.add(Gson().fromJson(it, LimeChannel::class.java)) }
            view.findViewById<ListView>(R.id.lv_lime_list).adapter = ArrayAdapter(fragment.mAct,
                android.R.layout.simple_list_item_1, fragment.channels.map {
                    it.name + if (it.unreadMessageCount > 0) " (${it.unreadMessageCount})" else ""
                })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(group: LimeGroup?, channel: LimeChannel) = LimeChannelListFragment().apply {
            arguments = Bundle().apply { putSerializable("channel", channel) }
        }
    }
}

/*
 * Shows the members of one channel and, on a tap, a bottom sheet of the actions allowed on the
 * tapped member. onViewCreated reads the channel argument, sets the click handler and calls
 * refresh, which asks LimeApi for the channel info. MembersCallback then replaces members, and
 * show rebuilds the list. Rows keep the order of members, so a tapped position indexes members
 * directly, and the user's own role is read from that same list.
 */
package com.sybenex.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.sybenex.community.R
import com.sybenex.community.data.Character
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.community.data.lime.LimeGroupUser
import com.sybenex.community.view.BottomSheetMenuItem
import com.sybenex.community.view.OnMenuItemClickListener
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse

/**
 * The members of the channel (from the chat server). A tap on another member opens the actions
 * this user may take on it: 1:1, block, and for the owner or a manager ban, manager and owner.
 */
class MemberListFragment : BaseFragment() {
    /**
     * The user's channel; its groupUserId is also how the user's own row is found among the
     * members.
     */
    private lateinit var channel: LimeChannel
    private val members = ArrayList<LimeGroupUser>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lime_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channel = requireArguments().getSerializable("channel") as LimeChannel
        view.findViewById<ListView>(R.id.lv_lime_list).setOnItemClickListener { _, _, position, _ -> showActions(members[position]) }
        refresh()
    }

    override fun refresh() {
        LimeApi.getChannelInfo(channel.groupUserId, channel.channelId, MembersCallback(this))
    }

    private fun show() {
        val view = view ?: return
        view.findViewById<ListView>(R.id.lv_lime_list).adapter = ArrayAdapter(mAct, android.R.layout.simple_list_item_1,
            members.map { "${it.characterName} · ${it.role}" + if (it.blocked) " · blocked" else "" })
    }

    private fun showActions(member: LimeGroupUser) {
        // A tap on the user's own row opens nothing.
        if (member.groupUserId == channel.groupUserId) {
            return
        }
        // Null when the user is not in the loaded list; then only 1:1 and block or unblock are
        // offered.
        val myRole = members.firstOrNull { it.groupUserId == channel.groupUserId }?.role
        val items = arrayListOf(BottomSheetMenuItem(R.string.profile_onetoone),
            BottomSheetMenuItem(if (member.blocked) R.string.character_unblock else R.string.character_block))
        // && binds tighter than ||, so an owner may ban any other member, while a manager may ban
        // only a plain member.
        if (myRole == "OWNER" || myRole == "MANAGER" && member.role == "MEMBER") {
            items.add(BottomSheetMenuItem(R.string.label_ban))
        }
        // Example: an owner tapping a manager gets 1:1, block, ban, dismiss manager and pass
        // owner.
        if (myRole == "OWNER") {
            items.add(BottomSheetMenuItem(if (member.role == "MANAGER") R.string.label_dismissal_manager else R.string.label_appoint_manager))
            items.add(BottomSheetMenuItem(R.string.label_pass_owner))
        }
        val dialog = BottomSheetDialog(mAct)
        val list = ListView(mAct)
        list.id = android.R.id.list
        list.adapter = ArrayAdapter(mAct, android.R.layout.simple_list_item_1, items.map { getString(it.titleResId) })
        list.setOnItemClickListener { _, _, position, _ ->
            if ((mAct as OnMenuItemClickListener).onMenuItemClick(dialog, items[position], member)) {
                dialog.dismiss()
            }
        }
        dialog.setContentView(list)
        dialog.show()
    }

    private class MembersCallback(private val fragment: MemberListFragment) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // Nothing changes when the response or the channel's memberList is missing. Otherwise
            // members is replaced even without a view, and show then skips drawing.
            val list = response?.jsonData?.getAsJsonObject("channel")?.getAsJsonArray("memberList") ?: return
            fragment.members.clear()
            list.forEach { fragment.members.add(Gson().fromJson(it, LimeGroupUser::class.java)) }
            fragment.show()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(group: LimeGroup?, channel: LimeChannel, character: Character) = MemberListFragment().apply {
            arguments = Bundle().apply { putSerializable("channel", channel) }
        }
    }
}

package com.sybenex.community.activity

import android.view.View
import com.google.gson.reflect.TypeToken
import com.sybenex.community.data.Character
import com.sybenex.community.utils.CharacterUtils

// The chat creation screen's listeners and callbacks.

/**
 * The finish button: invites into the group given (createGameChannel), into the chat (INVITE), or
 * starts a chat with the checked characters (CREATE).
 */
class FinishClickListener(private val activity: CreateChannelActivity) : View.OnClickListener {
    override fun onClick(v: View) = when {
        activity.intent.hasExtra("com.sybenex.community.intent.data_channel_group") -> activity.createGameChannel()
        activity.mode == CreateChannelActivity.Mode.INVITE -> activity.createChannel()
        else -> activity.submitSelection()
    }
}

/** Once the character is shown, its chat's members are read and the list of characters is shown. */
class CharacterInfoCallback(private val activity: CreateChannelActivity) : CharacterUtils.CharacterInfoCallback {
    override fun onCharacterInfo(info: String?) {
        activity.loadChannelMembers()
        activity.showFragment()
    }
}

/** The type of the characters chosen in the search, by key, in their order. */
class LinkedMapTypeToken(activity: CreateChannelActivity) : TypeToken<LinkedHashMap<String, Character>>()

/** Characters by key. */
class CharacterMapAdapter(activity: CreateChannelActivity) : HashMap<String, Character>()

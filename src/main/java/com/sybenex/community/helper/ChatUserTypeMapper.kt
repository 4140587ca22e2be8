package com.sybenex.community.helper

import com.sybenex.community.activity.LimeCreateChatActivity.ChatUserType
import com.sybenex.community.data.ChannelTypes
import com.sybenex.community.data.Character

/** Who can join a chat made as a character, and the games a chat's joiners come from. */
object ChatUserTypeMapper {
    @JvmStatic
    fun toChatUserType(character: Character): ChatUserType =
        ChatUserType.values().firstOrNull { it != ChatUserType.ALL && it.gameKey == ChannelTypeChecker.fromGameCode(character.gameCode)?.key }
            ?: ChatUserType.ALL

    @JvmStatic
    fun toGameKeys(type: ChatUserType): Array<String> =
        if (type == ChatUserType.ALL) ChannelTypes.ChannelType.getGameKeys(ChannelTypes.ChannelType.LIME_CHAT).toTypedArray()
        else arrayOf(type.gameKey)
}

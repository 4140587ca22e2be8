package com.sybenex.community.fragment;

import com.sybenex.community.activity.UnitedChatActivity;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.community.view.chat.ChatFragmentBase;

/** The world chat's page: the chat page over the world channel the screen was handed. */
public class WorldChatFragment extends ChatFragmentBase {
    public static WorldChatFragment newInstance(UnitedChatActivity.ChatType type, Channel channel, Character character) {
        return withArguments(new WorldChatFragment(), type, channel, character);
    }
}

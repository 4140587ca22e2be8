/*
 * One shared factory turns the chat server's creation result into a Channel. The id and type come
 * from the server's answer, and the owner is the character's chat key.
 */
package com.sybenex.community.utils;

import android.content.Context;

import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCreate;
import com.sybenex.nc2sdk.channel.api.PartyMember;

import java.util.ArrayList;
import java.util.List;

/** Makes the channel the chat server created for the character, with the characters as its members. */
public class ChannelFactory {
    private static final ChannelFactory INSTANCE = new ChannelFactory();

    public static ChannelFactory getInstance() {
        return INSTANCE;
    }

    public Channel createChannel(Context context, Nc2ChatCreate created, Character character, List<Character> characters, List<PartyMember> partyMembers) {
        // The members are copied into a new ArrayList, so later changes to the caller's list do
        // not reach the channel. A null list throws NullPointerException here.
        return new Channel(created.channelId, character.getCharacterKey(), created.channelType, new ArrayList<>(characters));
    }
}

/*
 * Handles the answer to creating a chat channel for a share. On failure it shows a toast and
 * stops. On success it builds a Channel from the returned id and type, the sharing character's key
 * and the members. It stores the channel in the database and adds it to the in-memory channel map
 * under that key. It then has the share screen send the content into the new channel.
 */
package com.sybenex.community.activity;

import android.widget.Toast;

import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCallback;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCreate;
import com.sybenex.nc2sdk.channel.api.Nc2ChatResponse;
import com.sybenex.nc2sdk.channel.api.PartyMember;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A talk created for a share: it is stored and kept among the character's channels, and the
 * shared content is sent into it.
 */
class NewChannelShareCallback implements Nc2ChatCallback<Nc2ChatCreate> {
    private final ShareActivity activity;
    private final Character character;
    private final ArrayList<Character> members;

    NewChannelShareCallback(ShareActivity activity, Character character, ArrayList<Character> members, ArrayList<PartyMember> partyMembers) {
        this.activity = activity;
        this.character = character;
        this.members = members;
    }

    @Override
    public void onResult(Nc2ChatResponse<Nc2ChatCreate> response) {
        if (!response.isSuccess()) {
            Toast.makeText(activity, R.string.chat_enter_fail_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Channel channel = new Channel(response.result.channelId, character.getCharacterKey(), response.result.channelType, members);
        // A database error is swallowed, so the share still goes ahead with the channel known only
        // in memory.
        try {
            DatabaseHelper.getInstance(activity).getChannelDao().create(channel);
        } catch (SQLException e) {
            // kept in memory all the same
        }
        // computeIfAbsent creates the character's list on its first channel, so the add always has
        // a list to go into.
        ChannelRepository.getChannelMap().computeIfAbsent(character.getCharacterKey(), k -> new ArrayList<>()).add(channel);
        activity.shareIntentContent(character, channel);
    }
}

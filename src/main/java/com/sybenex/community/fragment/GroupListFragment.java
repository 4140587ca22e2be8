/*
 * Fills the checkable list with the channel members of each of the user's characters from
 * ChannelStore, labelled with the member's name and that character's name. Rows can be checked
 * only in SHARE mode, and the checks go out as a CheckedCharacterEvent.
 */
package com.sybenex.community.fragment;

import android.os.Bundle;

import com.sybenex.community.ChannelRepository;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.community.event.CheckedCharacterEvent;
import com.sybenex.community.utils.ChannelStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The people of the user's groups: for each of the user's characters, the members of its
 * channels. In SHARE mode they are checked as targets of one-to-one talks.
 */
public class GroupListFragment extends CheckableListFragment {
    public enum Mode {
        SHARE
    }

    public static GroupListFragment newInstance(Mode mode) {
        GroupListFragment fragment = new GroupListFragment();
        Bundle args = new Bundle();
        args.putSerializable("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void load() {
        for (Character mine : ChannelStore.getInstance().getCharacters()) {
            // The seen set is per user character and starts with that character, so it is not
            // listed under itself and each member appears once per user character; the same person
            // can still appear under two of them.
            Set<String> seen = new HashSet<>();
            seen.add(mine.getCharacterKey());
            List<Channel> channels = ChannelRepository.getChannelMap().get(mine.getCharacterKey());
            // A character with no entry in the channel map lists nothing.
            for (Channel channel : channels == null ? List.<Channel>of() : channels) {
                for (Character member : channel.getMemberList()) {
                    if (seen.add(member.getCharacterKey())) {
                        add(mine, member.getCharacterKey(), member, member.getCharacterName() + " (" + mine.getCharacterName() + ")");
                    }
                }
            }
        }
    }

    @Override
    boolean isCheckable() {
        // The mode comes from the arguments, so the fragment must be made through newInstance;
        // SHARE makes the list checkable.
        return getArguments().getSerializable("mode") == Mode.SHARE;
    }

    @Override
    Object makeEvent(HashMap checkedItems, Character character) {
        return new CheckedCharacterEvent(checkedItems, character);
    }
}

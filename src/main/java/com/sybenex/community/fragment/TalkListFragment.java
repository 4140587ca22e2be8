/*
 * Fills a checkable list with one row per channel of each character in ChannelStore. The channel
 * lists come from ChannelRepository, keyed by character key. The checkable argument set in
 * newInstance decides isCheckable, and makeEvent wraps the checked items in a CheckedChannelEvent.
 */
package com.sybenex.community.fragment;

import android.os.Bundle;

import com.sybenex.community.ChannelRepository;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.community.event.CheckedChannelEvent;
import com.sybenex.community.utils.ChannelStore;

import java.util.HashMap;
import java.util.List;

/** The channels (clan and talks) of each of the user's characters, checkable when asked for. */
public class TalkListFragment extends CheckableListFragment {
    public static TalkListFragment newInstance(boolean checkable) {
        TalkListFragment fragment = new TalkListFragment();
        Bundle args = new Bundle();
        args.putBoolean("checkable", checkable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void load() {
        for (Character mine : ChannelStore.getInstance().getCharacters()) {
            List<Channel> channels = ChannelRepository.getChannelMap().get(mine.getCharacterKey());
            // A character with no entry in the map adds no rows.
            for (Channel channel : channels == null ? List.<Channel>of() : channels) {
                // The label is the channel's string form followed by the character's name in
                // parentheses.
                add(mine, channel.getChannelId(), channel, channel + " (" + mine.getCharacterName() + ")");
            }
        }
    }

    @Override
    boolean isCheckable() {
        return getArguments().getBoolean("checkable");
    }

    @Override
    Object makeEvent(HashMap checkedItems, Character character) {
        return new CheckedChannelEvent(checkedItems, character);
    }
}

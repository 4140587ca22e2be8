/*
 * Lists the other characters met in the talks of one of the user's characters, each once, for
 * checking. newInstance and setCharacter set the character, load walks ChannelRepository's
 * channels for it and fills the parallel characters and labels lists, and showChecks reapplies the
 * checked map, keyed by CharacterUtils.key, to the rows. Every tap updates that map and posts a
 * copy of it with the character on EventBus; the character and member map also survive recreation
 * through the saved state.
 */
package com.sybenex.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sybenex.community.ChannelRepository;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.lime.LimeGroup;
import com.sybenex.community.event.CheckedCharacterEvent;
import com.sybenex.community.utils.CharacterUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The characters that the user's character talks with (the members of its talks), to start a chat
 * with (CREATE) or to invite (INVITE, where the chat's members are left out); a tap checks or
 * unchecks one, and the checked characters go out as a CheckedCharacterEvent.
 */
public class CharacterListFragment extends Fragment {
    public enum Mode {
        CREATE, INVITE
    }

    protected Character character;
    /**
     * Keys of characters to leave out of the list; empty unless INVITE was given a member map.
     */
    protected HashMap<String, Character> members = new HashMap<>();
    /**
     * Checked characters by key in the order they were checked, so each posted event keeps that
     * order.
     */
    protected LinkedHashMap<String, Character> checked = new LinkedHashMap<>();
    /** The characters listed, and their labels. */
    private final List<Character> characters = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ListView list;

    public static CharacterListFragment newInstance(Mode mode, Character character) {
        return newInstance(mode, character, null, null);
    }

    /** INVITE: the members (by CharacterUtils.key) are those of the chat or group invited into. */
    public static CharacterListFragment newInstance(Mode mode, Character character, LimeGroup group,
                                                    HashMap<String, Character> members) {
        CharacterListFragment fragment = new CharacterListFragment();
        fragment.character = character;
        // In CREATE mode, or with null members, the empty map is kept, so load hides nobody but
        // the user's own character.
        if (mode == Mode.INVITE && members != null) {
            fragment.members = members;
        }
        return fragment;
    }

    /** A fragment the system recreates gets its character and members back. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation; a fresh fragment gets these fields from newInstance, because they
        // are not put in the arguments.
        if (savedInstanceState != null) {
            character = (Character) savedInstanceState.getSerializable("character");
            members = (HashMap<String, Character>) savedInstanceState.getSerializable("members");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("character", character);
        outState.putSerializable("members", members);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter wraps the labels list itself, so load and clear change what it shows once
        // showChecks calls notifyDataSetChanged.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Character one = characters.get(position);
            // In multiple-choice mode the row is already toggled when this runs, so its state
            // tells whether the tap checked or unchecked it.
            if (list.isItemChecked(position)) {
                checked.put(CharacterUtils.key(one), one);
            } else {
                checked.remove(CharacterUtils.key(one));
            }
            // A copy is posted so later taps do not change a map a receiver still holds.
            EventBus.getDefault().post(new CheckedCharacterEvent(new LinkedHashMap<>(checked), character));
        });
        load();
        return list;
    }

    /** Another character of the user: its talk partners, none checked. */
    public void setCharacter(Character character) {
        this.character = character;
        // Checks are cleared first, so characters checked for the old character do not carry over.
        checked.clear();
        load();
    }

    public void setCheckedItems(HashMap<String, Character> items) {
        // Takes a copy of the given items in their order; keys with no row stay in the map but
        // show no check.
        checked = new LinkedHashMap<>(items);
        showChecks();
    }

    protected void load() {
        clear();
        Set<String> found = new HashSet<>();
        for (Channel channel : ChannelRepository.getChannels(character)) {
            for (Character member : channel.getMemberList()) {
                String key = CharacterUtils.key(member);
                // A member is skipped when it is the user's own character, is in members, or was
                // already listed, since found.add returns false for a repeat. Example: for
                // character A with talks [A, B] and [B, C], the rows are B then C.
                if (!TextUtils.equals(member.getCharacterKey(), character.getCharacterKey()) && !members.containsKey(key)
                        && found.add(key)) {
                    add(member);
                }
            }
        }
        showChecks();
    }

    /** Lists nothing. */
    protected void clear() {
        characters.clear();
        labels.clear();
    }

    /** Lists the character, shown by name and server. */
    protected void add(Character one) {
        characters.add(one);
        labels.add(one.getCharacterName() + " (" + one.getServerName() + ")");
    }

    protected void showChecks() {
        // Before onCreateView there is no list; the checks are applied later, when load runs from
        // there.
        if (list == null) {
            return;
        }
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        for (int i = 0; i < characters.size(); i++) {
            list.setItemChecked(i, checked.containsKey(CharacterUtils.key(characters.get(i))));
        }
    }
}

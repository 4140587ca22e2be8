/*
 * Base for lists whose rows belong to the user's characters: subclasses fill four parallel lists
 * in load through add, and choose checkability and the event to post. onCreateView clears the
 * lists, loads and shows the labels; each tap keeps only rows of the tapped row's owner checked
 * and then posts the checked items by key with that owner.
 */
package com.sybenex.community.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sybenex.community.data.Character;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A list of items of the user's characters. When checkable, the checked items go out over
 * EventBus after each tap, by key, with their character; checking an item of another character
 * starts a new selection.
 */
public abstract class CheckableListFragment extends Fragment {
    /**
     * Parallel lists with one entry per row: the owner character, the key used in events, the item
     * and the shown label.
     */
    final List<Character> owners = new ArrayList<>();
    final List<String> keys = new ArrayList<>();
    final List<Object> items = new ArrayList<>();
    final List<String> labels = new ArrayList<>();
    private ListView list;

    /** Fills the lists, one entry per row. */
    abstract void load();

    abstract boolean isCheckable();

    abstract Object makeEvent(HashMap checkedItems, Character character);

    void add(Character owner, String key, Object item, String label) {
        owners.add(owner);
        keys.add(key);
        items.add(item);
        labels.add(label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        // Clearing before load keeps a recreated view from listing each row twice.
        owners.clear();
        keys.clear();
        items.clear();
        labels.clear();
        load();
        list.setChoiceMode(isCheckable() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), isCheckable()
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String owner = owners.get(position).getCharacterKey();
            // Rows of any other owner are unchecked, so every checked row shares one owner.
            // Example: with rows A and B of one character and C of another, checking A and then C
            // leaves only C checked.
            for (int i = 0; i < owners.size(); i++) {
                if (!Objects.equals(owner, owners.get(i).getCharacterKey())) {
                    list.setItemChecked(i, false);
                }
            }
            postChecked();
        });
        return list;
    }

    /** Posts the checked items (none before the list is shown). */
    public void postChecked() {
        if (list == null || !isCheckable()) {
            return;
        }
        HashMap<String, Object> checked = new HashMap<>();
        // owner ends as the owner of the last checked row; with nothing checked it stays null, the
        // map is empty, and that event is still posted.
        Character owner = null;
        SparseBooleanArray positions = list.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (positions.get(i)) {
                checked.put(keys.get(i), items.get(i));
                owner = owners.get(i);
            }
        }
        EventBus.getDefault().post(makeEvent(checked, owner));
    }
}

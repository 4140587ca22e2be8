/*
 * Flattens the groups into one row list for a RecyclerView: each group's header, followed by its
 * characters when that group is in the expanded set. refreshRows rebuilds this list at
 * construction and after every group toggle. The selection is a map keyed by CharacterUtils.key,
 * so a character listed in two groups counts once and is highlighted in both. Each change to the
 * selection redraws all rows and hands the live map to the listener.
 */
package com.sybenex.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.CharacterSelectGroup;
import com.sybenex.community.utils.CharacterUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The character picker's list: a row for each game group (a tap opens or closes it) and, in an open
 * group, a row for each character (a tap checks or unchecks it). In single choice a check replaces
 * the one before; otherwise no more than the maximum are checked.
 */
public class CharacterSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnSelectionListener {
        void onSelectionChanged(HashMap<String, Character> selected);
    }

    private final Context context;
    private final List<CharacterSelectGroup> groups;
    /**
     * Groups currently open, matched by the group's equals and hashCode. This set survives each
     * rebuild of the rows.
     */
    private final Set<ExpandableGroup> expanded = new HashSet<>();
    /**
     * Mixed list of CharacterSelectGroup headers and Character rows in display order. Adapter
     * positions index into it.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnSelectionListener listener;
    private boolean singleChoice;
    /**
     * There is no limit until setMaxSelection is called. In single choice the limit is never
     * consulted.
     */
    private int maxSelection = Integer.MAX_VALUE;
    private HashMap<String, Character> selected = new HashMap<>();

    public CharacterSelectAdapter(Context context, List<CharacterSelectGroup> groups, OnSelectionListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
        refreshRows();
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public void setSelectedCharacters(HashMap<String, Character> characters) {
        // Copies the caller's map, so the caller's later edits don't change the selection. The
        // listener is not called here.
        selected = new HashMap<>(characters);
        notifyDataSetChanged();
    }

    public HashMap<String, Character> getSelectedCharacters() {
        // Returns the live map, not a copy. Edits to it show on the next redraw.
        return selected;
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public List<CharacterSelectGroup> getGroups() {
        return groups;
    }

    /** Opens a closed group, closes an open one. */
    public void toggleGroup(ExpandableGroup group) {
        // remove returns false for a closed group, which is then added. For example, two taps on
        // the same header open it and then close it.
        if (!expanded.remove(group)) {
            expanded.add(group);
        }
        refreshRows();
    }

    /**
     * Runs from the constructor, so groups must already be filled. Later changes to a group's
     * items appear only after the next toggleGroup.
     */
    private void refreshRows() {
        rows.clear();
        for (CharacterSelectGroup group : groups) {
            rows.add(group);
            if (expanded.contains(group)) {
                rows.addAll(group.getItems());
            }
        }
        notifyDataSetChanged();
    }

    private void toggle(Character character) {
        String key = CharacterUtils.key(character);
        // A non-null result means the character was checked and this tap unchecks it. A null
        // result means this tap checks it.
        if (selected.remove(key) == null) {
            if (singleChoice) {
                // Dropping every earlier check before adding keeps at most one character checked.
                selected.clear();
            } else if (selected.size() >= maxSelection) {
                // At the limit the tap is ignored, with no redraw and no listener call. For
                // example, with maxSelection 3 and three checked, a fourth tap does nothing, while
                // unchecking still works because it took the branch above.
                return;
            }
            selected.put(key, character);
        }
        notifyDataSetChanged();
        if (listener != null) {
            // Passes the live map, not a copy.
            listener.onSelectionChanged(selected);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Headers and characters share this plain row. The bind step sets the text, colour and
        // click for both kinds, so a recycled row never keeps the other kind's look.
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, so the spacing varies with screen density.
        row.setPadding(32, 12, 32, 12);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        Object item = rows.get(position);
        if (item instanceof CharacterSelectGroup) {
            CharacterSelectGroup group = (CharacterSelectGroup) item;
            row.setText(group.getTitle());
            row.setBackgroundColor(ContextCompat.getColor(context, R.color.char_group));
            row.setOnClickListener(v -> toggleGroup(group));
        } else {
            Character character = (Character) item;
            row.setText(character.getCharacterName() + " (" + character.getServerName() + ")");
            row.setBackgroundColor(selected.containsKey(CharacterUtils.key(character))
                    ? ContextCompat.getColor(context, R.color.char_selected) : 0);
            row.setOnClickListener(v -> toggle(character));
        }
    }
}

/*
 * Keeps the checked characters in a LinkedHashMap keyed by CharacterUtils.key; insertion order is
 * chip order. addItems skips characters already present by value equality, remove drops one by
 * value, and clear empties the map. Each of them redraws. Each chip is a TextView built in code,
 * showing the name with a trailing mark and tagged with its character; all chips share one click
 * listener.
 */
package com.sybenex.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.CharacterUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The checked characters, a chip each (its tag is the character), in the order they were checked. */
public class SelectedCharacterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Insertion order decides chip order, and getCheckedItems hands out this live map.
     */
    private final LinkedHashMap<String, Character> checkedItems = new LinkedHashMap<>();
    private View.OnClickListener itemClickListener;

    public SelectedCharacterAdapter(Context context, RequestManager requestManager, int mode, Character myCharacter) {
        this.context = context;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public LinkedHashMap<String, Character> getCheckedItems() {
        return checkedItems;
    }

    /** Adds the characters that are not checked yet. */
    public void addItems(ArrayList<Character> characters) {
        for (Character character : characters) {
            // The duplicate test compares values with Character equality. A character equal to
            // none present but sharing a key with one replaces that entry's value, and the entry
            // keeps its place.
            if (!checkedItems.containsValue(character)) {
                checkedItems.put(CharacterUtils.key(character), character);
            }
        }
        notifyDataSetChanged();
    }

    public void remove(Character character) {
        // Removing through values() drops the first entry whose value equals the character,
        // whatever its key.
        checkedItems.values().remove(character);
        notifyDataSetChanged();
    }

    public void clear() {
        checkedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return checkedItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        chip.setPadding(24, 12, 24, 12);
        chip.setBackgroundColor(ContextCompat.getColor(context, R.color.char_selected));
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The values are copied into a list on each bind so a chip can be picked by position. The
        // work grows with the number of chips.
        List<Character> items = new ArrayList<>(checkedItems.values());
        TextView chip = (TextView) holder.itemView;
        chip.setText(items.get(position).getCharacterName() + " ×");
        // The tag is how the shared click listener learns which character's chip was tapped.
        chip.setTag(items.get(position));
        chip.setOnClickListener(itemClickListener);
    }
}

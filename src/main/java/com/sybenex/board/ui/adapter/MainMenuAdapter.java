/*
 * Lists menu entries for a RecyclerView, each entry a map with "title" and "legacy_key". Each row
 * is a plain centered TextView, and a tap passes the entry's key to the menu listener.
 */
package com.sybenex.board.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.board.ui.BMainMenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The board menu's entries (bucket items {"title", "legacy_key"}); a tap hands the entry's key to the listener. */
public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Map<String, Object>> items = new ArrayList<>();
    private BMainMenuView.OnMenuSelectedListener listener;

    /**
     * The list is raw because its entries come as untyped maps. Entries that are not maps are
     * skipped, and null leaves the menu empty.
     */
    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Map) {
                    // The cast is unchecked: the map's keys and values are not checked here.
                    this.items.add((Map<String, Object>) item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnMenuSelectedListener(BMainMenuView.OnMenuSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // The minimum height of 48 dp is turned into pixels with the screen density; at density
        // 2.0 that is 96 px.
        view.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> item = items.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(item.get("title")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(String.valueOf(item.get("legacy_key")));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

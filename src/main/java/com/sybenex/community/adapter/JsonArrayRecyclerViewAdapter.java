/*
 * Shows each element of an adapter-owned Gson JsonArray as a text row. The add, remove and clear
 * methods edit that array and redraw every row, and getItems returns the live array. Each bind
 * sets the row's text from getAsString, tags the row with its element, and attaches the one shared
 * click listener. A listener reads the tag to learn which element was tapped.
 */
package com.sybenex.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** A list of JSON strings (recent searches, name suggestions); a row's tag is its element. */
public class JsonArrayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter; addAll copies elements into it rather than keeping the caller's array.
     */
    private final JsonArray items = new JsonArray();
    private View.OnClickListener onItemClickListener;

    public JsonArrayRecyclerViewAdapter(Context context, int mode) {
        this.context = context;
    }

    public JsonArray getItems() {
        return items;
    }

    public void addAll(JsonArray elements) {
        items.addAll(elements);
        notifyDataSetChanged();
    }

    public void addItem(JsonElement element) {
        items.add(element);
        notifyDataSetChanged();
    }

    public void removeItem(JsonElement element) {
        // Removes the first element equal to the given one. Gson compares elements by content, so
        // with a string listed twice, only the earlier copy goes.
        items.remove(element);
        notifyDataSetChanged();
    }

    public void removeItemAt(int index) {
        // An index outside 0..size-1 throws instead of being ignored.
        items.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the array by removing from the front one element at a time.
        while (items.size() > 0) {
            items.remove(0);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(32, 12, 32, 12);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        // Elements must be JSON primitives such as strings, because getAsString on an object, or
        // on an array not of exactly one element, throws.
        row.setText(items.get(position).getAsString());
        row.setTag(items.get(position));
        row.setOnClickListener(onItemClickListener);
    }
}

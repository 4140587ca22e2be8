/*
 * Turns the menu request's answer into the screen's list and sends taps on it to the article list.
 * onResult checks that the screen is alive and that the result's "menu" entry is a list. It keeps
 * only the map elements of that list and installs a fresh MenuAdapter on the activity's
 * RecyclerView. Each bound row shows its title, and a tap calls open, which builds the article
 * list intent from the item and from the activity's data and alias.
 */
package com.sybenex.community.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answer of the community menu's bucket: its "menu" list ({"title", "board_alias" and, where
 * the board is of another service, "service_alias"}) becomes the screen's list; a tap opens the
 * board with the screen's character.
 */
class MenuCharacterCallback implements NeNetworkCallBack<Map> {
    private final CommunityMenuActivity activity;

    MenuCharacterCallback(CommunityMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NeNetworkResponse<Map> response) {
        // Returns quietly when the screen is closing, when the request failed, or when "menu" is
        // missing or not a list; in each case no adapter is set.
        if (activity.isFinishing() || !response.isSuccess() || !(response.getResult().get("menu") instanceof List)) {
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        // Non-map entries are dropped, so an answer like [map, "x", map] yields two rows.
        for (Object item : (List<?>) response.getResult().get("menu")) {
            if (item instanceof Map) {
                items.add((Map<String, Object>) item);
            }
        }
        activity.recyclerView.setAdapter(new MenuAdapter(items));
    }

    /**
     * A missing board_alias or title is passed on as the text "null", since String.valueOf turns
     * null into that. A missing service_alias falls back to the activity's own alias.
     */
    private void open(Map<String, Object> item) {
        Object service = item.get("service_alias");
        activity.startActivity(new Intent(activity, CommunityArticleListActivity.class)
                .putExtra("com.sybenex.community.intent.data", activity.data)
                .putExtra("com.sybenex.community.intent.alias_board", String.valueOf(item.get("board_alias")))
                .putExtra("com.sybenex.community.intent.alias_service", service != null ? String.valueOf(service) : activity.alias)
                .putExtra("com.sybenex.community.intent.title", String.valueOf(item.get("title")))
                .putExtra("com.sybenex.community.intent.enable_category", true));
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Map<String, Object>> items;

        MenuAdapter(List<Map<String, Object>> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_menu, parent, false);
            // Binding casts itemView to TextView, so the layout's root view must be a TextView.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Map<String, Object> item = items.get(position);
            ((TextView) holder.itemView).setText(String.valueOf(item.get("title")));
            // The listener is set again on every bind, so a recycled row opens the item it now
            // shows, not the one it showed before.
            holder.itemView.setOnClickListener(v -> open(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

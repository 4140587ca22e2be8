/*
 * A ListView adapter over the caller's list of strings, which it keeps rather than copies.
 * recentMode picks the leading icon for every row. A tap passes the row's position to
 * SearchActivity.searchHistoryItem.
 */
package com.sybenex.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybenex.community.R;
import com.sybenex.community.activity.SearchActivity;

import java.util.List;

/**
 * The words under the search field: the recent searches (recent mode) or the server's suggestions;
 * a tap searches the word.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final SearchActivity activity;
    private final List<String> items;
    private boolean recentMode;

    public SearchHistoryAdapter(SearchActivity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Does not redraw, so the new icon appears only after the next getView, for example after
     * notifyDataSetChanged.
     */
    public void setRecentMode(boolean recentMode) {
        this.recentMode = recentMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast requires item_search_history's root view to be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_search_history, parent, false));
        view.setText(items.get(position));
        view.setCompoundDrawablesWithIntrinsicBounds(recentMode ? R.drawable.board_search_recent : R.drawable.board_search_suggest, 0, 0, 0);
        // Passes the position captured at bind time, not the word, so the list should not change
        // between a redraw and a tap.
        view.setOnClickListener(v -> activity.searchHistoryItem(position));
        return view;
    }
}

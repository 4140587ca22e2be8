/*
 * The scroll listener remembers the item count it last saw. loading stays true until the adapter
 * grows past that count. Then onLoadMore fires once, when the last visible row comes within five
 * rows of the end. Subclasses fetch the page there. resetState must be called when the list is
 * cleared, or the old count stays higher and no further page is requested.
 */
package com.sybenex.community.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page when the list is scrolled near its last row, once per page. */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private final RecyclerView.LayoutManager layoutManager;
    private int previousTotal;
    private boolean loading = true;

    protected EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // The layout manager must be a LinearLayoutManager or a subclass; any other throws
        // ClassCastException.
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // For example, with 20 rows and row 15 last visible, 15 + 5 >= 20, so the page after 20
        // rows is requested.
        if (!loading && last + VISIBLE_THRESHOLD >= total) {
            loading = true;
            onLoadMore(total, view);
        }
    }

    /** Starts over from the first page. */
    public void resetState() {
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore(int totalItemsCount, RecyclerView view);
}

/*
 * Each row view that attaches to the RecyclerView gets a click handler that looks up the row's
 * adapter position at tap time and passes it to the single listener. addTo wires this up at
 * creation. setOnItemClickListener can set or replace the listener later, because each tap reads
 * the field afresh.
 */
package com.sybenex.community.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the taps on a RecyclerView's rows to one listener, with the row's adapter position.
 */
public class ItemClickHelper {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private ItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    int position = ItemClickHelper.this.recyclerView.getChildAdapterPosition(v);
                    // The position is read on every click rather than at attach time, since
                    // attached views are reused for other rows. A tap that yields NO_POSITION, or
                    // that comes before any listener is set, is dropped.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClicked(ItemClickHelper.this.recyclerView, position, v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickHelper addTo(RecyclerView recyclerView) {
        return new ItemClickHelper(recyclerView);
    }

    public ItemClickHelper setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}

package com.sybenex.board.ui.adapter;

import android.view.View;

/**
 * Callbacks of the image pickers' adapters.
 */
public interface ImageAdapterCallbacks {
    interface OnImageClickListener {
        /** position is the adapter position, id the tapped item's id (the bucket id for folders). */
        void onImageClick(View view, int position, long id);
    }
}

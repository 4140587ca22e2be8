package com.sybenex.community.view;

import android.view.View;

import com.sybenex.community.adapter.SelectedCharacterAdapter;
import com.sybenex.community.data.Character;

/** A tap on a checked character removes it from the strip, then tells the strip's owner. */
class SelectedCharacterClickListener implements View.OnClickListener {
    private final SelectedCharacterAdapter adapter;
    private final SelectedCharactersRecyclerView view;

    SelectedCharacterClickListener(SelectedCharacterAdapter adapter, SelectedCharactersRecyclerView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        adapter.remove((Character) v.getTag());
        View.OnClickListener listener = SelectedCharactersRecyclerView.access$getOnItemClickListener$p(view);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}

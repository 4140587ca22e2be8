package com.sybenex.community.activity;

import com.sybenex.community.adapter.CharacterSelectAdapter;
import com.sybenex.community.data.Character;

import java.util.HashMap;

/** The picker's answer to a check: an instant mode returns the pick at once; multi mode counts it in the title. */
class AdapterCallback implements CharacterSelectAdapter.OnSelectionListener {
    private final CharacterSelectActivity activity;

    AdapterCallback(CharacterSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(HashMap<String, Character> selected) {
        if (activity.isInstantMode(activity.mode)) {
            activity.onClickSave(null);
            return;
        }
        activity.showTitleCount(selected.size());
        if (activity.finishItem != null) {
            activity.finishItem.setEnabled(!selected.isEmpty());
        }
    }
}

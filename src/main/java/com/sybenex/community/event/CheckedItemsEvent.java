package com.sybenex.community.event;

import com.sybenex.community.data.Character;

import java.util.HashMap;

/** The checked items of a list, by key, and the user's character that they belong to. */
public abstract class CheckedItemsEvent {
    private final HashMap checkedItems;
    private final Character character;

    protected CheckedItemsEvent(HashMap checkedItems, Character character) {
        this.checkedItems = checkedItems;
        this.character = character;
    }

    public HashMap getCheckedItems() {
        return checkedItems;
    }

    public Character getCharacter() {
        return character;
    }
}

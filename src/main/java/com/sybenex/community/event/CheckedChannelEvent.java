/*
 * Event for the talk list's checked channels; keys, items and their character are held by
 * CheckedItemsEvent.
 */
package com.sybenex.community.event;

import com.sybenex.community.data.Character;

import java.util.HashMap;

/** The talk list's checked channels. */
public class CheckedChannelEvent extends CheckedItemsEvent {
    public CheckedChannelEvent(HashMap checkedItems, Character character) {
        super(checkedItems, character);
    }
}

/*
 * Posted by CharacterListFragment and GroupListFragment with checked characters by key and their
 * owner character.
 */
package com.sybenex.community.event;

import com.sybenex.community.data.Character;

import java.util.HashMap;

/** The group list's checked people. */
public class CheckedCharacterEvent extends CheckedItemsEvent {
    public CheckedCharacterEvent(HashMap checkedItems, Character character) {
        super(checkedItems, character);
    }
}

/*
 * Passes the characters loaded by CharacterRepository straight to the picker screen, which shows
 * them through loadCharacters.
 */
package com.sybenex.community.activity;

import com.sybenex.community.api.CharacterRepository;
import com.sybenex.community.data.Character;

import java.util.ArrayList;

/** Hands the loaded characters to the picker. */
class CharacterCallback implements CharacterRepository.Callback {
    private final CharacterSelectActivity activity;

    CharacterCallback(CharacterSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCharacters(ArrayList<Character> characters) {
        activity.loadCharacters(characters);
    }
}

package com.sybenex.community.utils;

import com.sybenex.community.data.Character;

/**
 * The signed-in user's characters by their game user id: the chat server's id of a character, which
 * is its character id when the account gives it no game user id.
 */
public class CharacterManager {
    private static final CharacterManager INSTANCE = new CharacterManager();

    public static CharacterManager getInstance() {
        return INSTANCE;
    }

    public Character getCharacter(String gameUserId) {
        return ChannelStore.getInstance().getCharacter(gameUserId);
    }
}

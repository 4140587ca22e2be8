package com.sybenex.community.utils;

import com.sybenex.community.AppState;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.Character;
import com.sybenex.community.helper.GameCodeKeys;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The signed-in user's characters, in memory. */
public class ChannelStore {
    private static final ChannelStore INSTANCE = new ChannelStore();
    private ConcurrentLinkedQueue<Character> characters = new ConcurrentLinkedQueue<>();

    public static ChannelStore getInstance() {
        return INSTANCE;
    }

    public ConcurrentLinkedQueue<Character> getCharacters() {
        return characters;
    }

    public void setCharacters(ConcurrentLinkedQueue<Character> characters) {
        this.characters = characters;
        AppState.isLinmEnabled = false;
        for (Character character : characters) {
            AppState.isLinmEnabled |= ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.LINM, GameCodeKeys.GAME_CODE).equals(character.getGameCode());
        }
    }

    /**
     * The user's character of a game user id, the chat server's id of a character (its character id
     * when the account gives it no game user id); null for none.
     */
    public Character getCharacter(String gameUserId) {
        for (Character character : characters) {
            String id = character.getGameUserId() == null || character.getGameUserId().isEmpty()
                    ? character.getCharacterId() : character.getGameUserId();
            // (the chats name the character by its id or its chat key)
            if (gameUserId != null && (gameUserId.equals(id) || gameUserId.equals(character.getCharacterId())
                    || gameUserId.equals(character.getCharacterKey()))) {
                return character;
            }
        }
        return null;
    }
}

package com.sybenex.community.utils;

import com.sybenex.community.data.Character;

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

    /** The user's character with the id (or key), or null. */
    public Character getCharacter(String id) {
        for (Character character : characters) {
            if (character.getCharacterId() != null && character.getCharacterId().equals(id)
                    || character.getCharacterKey() != null && character.getCharacterKey().equals(id)) {
                return character;
            }
        }
        return null;
    }

    public void setCharacters(ConcurrentLinkedQueue<Character> characters) {
        this.characters = characters;
    }
}

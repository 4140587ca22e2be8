package com.sybenex.community.utils;

import android.content.Context;

/** Game and server data of the chat channels; initialize keeps the app context it reads with. */
public class ChannelUtils {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Puts the character in the store in place of the one with its key. */
    public static void updateCharacter(com.sybenex.community.data.Character character) {
        java.util.concurrent.ConcurrentLinkedQueue<com.sybenex.community.data.Character> characters = ChannelStore.getInstance().getCharacters();
        for (com.sybenex.community.data.Character stored : characters) {
            if (stored != character && android.text.TextUtils.equals(stored.getCharacterKey(), character.getCharacterKey())) {
                characters.remove(stored);
                characters.add(character);
            }
        }
    }
}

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

    private static final java.util.Map<String, String> serverNames = new java.util.HashMap<>();

    /** In a chat channel the character writes as the user's member of it (the channel's game user id). */
    public static void applyChannel(com.sybenex.community.data.Character character,
                                    com.sybenex.community.data.lime.LimeChannel channel) {
        if (character != null && channel != null && !android.text.TextUtils.isEmpty(channel.getGameUserId())) {
            character.setGameUserId(channel.getGameUserId());
        }
    }

    /** Server names by getServerKey, as the games' server lists tell them. */
    public static java.util.Map<String, String> getServerNames() {
        return serverNames;
    }

    public static String getServerKey(String gameCode, Object serverId) {
        return gameCode + ":" + serverId;
    }
}

package com.sybenex.community.helper;

/** Game codes as the chat server knows them. */
public class ChannelTypeChecker {
    /** The app id that the chat server validates a game's characters with: the game code. */
    public static String getValidateAppId(String gameCode) {
        return gameCode;
    }
}

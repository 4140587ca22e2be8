/*
 * Static store for the game character's identity: set writes all seven fields under the class
 * lock, and clear resets them to null and 0.
 */
package com.sybenex.sdk.community.board;

/**
 * The game character the community acts for, set by the game through CommunityUI and cleared when
 * the UI closes.
 */
public class BGameIdentity {
    public static String gameId;
    public static int gameVersion;
    public static String characterId;
    public static String characterAccessToken;
    public static String characterName;
    public static String serverName;
    public static int characterLv;

    public static synchronized void set(String gameId, int gameVersion, String characterId, String characterAccessToken, String characterName, String serverName, int characterLv) {
        BGameIdentity.gameId = gameId;
        BGameIdentity.gameVersion = gameVersion;
        BGameIdentity.characterId = characterId;
        BGameIdentity.characterAccessToken = characterAccessToken;
        BGameIdentity.characterName = characterName;
        BGameIdentity.serverName = serverName;
        BGameIdentity.characterLv = characterLv;
    }

    /**
     * Calls set, which takes the same class lock; the lock is reentrant, so this does not block.
     */
    public static synchronized void clear() {
        set(null, 0, null, null, null, null, 0);
    }
}

package com.sybenex.community.data;

import java.io.Serializable;

/** A game character of the signed-in user. */
public class Character implements Serializable {
    private String gameCode;
    private String characterId;
    private String characterName;
    private String serverName;
    // the chat server's key of the character, its owner's account number, and its chat alias
    private String characterKey;
    private long ownerId;
    private String alias;

    public String getGameCode() {
        return gameCode;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCharacterKey() {
        return characterKey;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getAlias() {
        return alias;
    }
}

package com.sybenex.community.data;

import java.io.Serializable;

/** A game character of the signed-in user. */
public class Character implements Serializable {
    private String gameCode;
    private String characterId;
    private String characterName;
    private String serverName;

    public String getGameCode() {
        return gameCode;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getServerName() {
        return serverName;
    }
}

package com.sybenex.community.data;

import com.sybenex.community.helper.ChannelTypeChecker;

import java.io.Serializable;

/**
 * A game character: one of the signed-in user's (from the account server) or a member of a
 * channel. Read from JSON by field name.
 */
public class Character implements Serializable {
    private String gameCode;
    private String characterId;
    private String characterName;
    private int serverId;
    private String serverName;
    // the chat server's key of the character, its owner's account number, and its chat alias
    private String characterKey;
    private long ownerId;
    private String alias;
    private String gameUserId;
    private String profileImageUrl;
    private String worldName;
    private int serverNumber;
    // the user's current character of its game
    private boolean selected;
    // as a channel member: the message it joined at, the last it read, and its status ("Active")
    private int joinSeq;
    private int readSeq;
    private String status;

    public String getName() {
        return characterName;
    }

    /** The character's game. */
    public ChannelTypes.ChannelType2 getGameType() {
        return ChannelTypeChecker.fromGameCode(gameCode);
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getCharacterName() {
        return characterName;
    }

    public int getServerId() {
        return serverId;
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

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getWorldName() {
        return worldName;
    }

    public int getServerNumber() {
        return serverNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getJoinSeq() {
        return joinSeq;
    }

    public int getReadSeq() {
        return readSeq;
    }

    public String getStatus() {
        return status;
    }
}

package com.sybenex.community.data;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat channel of one of the user's characters (characterKey): a clan channel, or a talk
 * ("OneToOne" between two, else a group talk) with its members.
 */
@DatabaseTable(tableName = "channel")
public class Channel implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String channelId;
    @DatabaseField
    private String characterKey;
    @DatabaseField
    private String channelType;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Character> memberList;
    @DatabaseField
    private boolean pushStatus = true;
    @DatabaseField
    private int newMessageCount;

    Channel() {
    }

    public Channel(String channelId, String characterKey, String channelType, ArrayList<Character> memberList) {
        this.channelId = channelId;
        this.characterKey = characterKey;
        this.channelType = channelType;
        this.memberList = memberList;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCharacterKey() {
        return characterKey;
    }

    /** The user's character the channel belongs to (its key). */
    public String getCharId() {
        return characterKey;
    }

    /** A game world's channel; its messages are not pushed. */
    public boolean isWorldChannel() {
        return "World".equals(channelType);
    }

    public String getChannelType() {
        return channelType;
    }

    public boolean isClan() {
        return "Clan".equals(channelType);
    }

    /** A group chat of the newer chat; the older chat's talks are never one. */
    public boolean isGroup() {
        return "Group".equals(channelType);
    }

    public boolean getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    /** The id analytics places the channel by. */
    public String getLocationId() {
        return channelId;
    }

    @Override
    public Channel clone() {
        Channel copy = new Channel(channelId, characterKey, channelType, new ArrayList<>(getMemberList()));
        copy.id = id;
        copy.pushStatus = pushStatus;
        copy.newMessageCount = newMessageCount;
        return copy;
    }

    public ArrayList<Character> getMemberList() {
        return memberList == null ? new ArrayList<>() : memberList;
    }

    /** The type and the members' names, e.g. "OneToOne: Ada, Bo". */
    @Override
    public String toString() {
        StringBuilder names = new StringBuilder();
        for (Character member : getMemberList()) {
            names.append(names.length() > 0 ? ", " : "").append(member.getCharacterName());
        }
        return channelType + ": " + names;
    }
}

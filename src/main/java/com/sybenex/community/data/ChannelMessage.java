package com.sybenex.community.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A message of a channel, sent by the character characterKey: text, or images given by their
 * local paths (comma separated) and, once uploaded, their URLs (contentsUrl). successType is
 * "sending", then "done" or "fail".
 */
@DatabaseTable(tableName = "channel_message")
public class ChannelMessage {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String channelId;
    @DatabaseField
    private String characterKey;
    @DatabaseField
    private String message;
    @DatabaseField
    private String contentsUrl;
    @DatabaseField
    private String localFilePaths;
    @DatabaseField
    private String successType;
    @DatabaseField
    private long dateTime;

    ChannelMessage() {
    }

    public ChannelMessage(String channelId, String characterKey, String message, String contentsUrl, String localFilePaths) {
        this.channelId = channelId;
        this.characterKey = characterKey;
        this.message = message;
        this.contentsUrl = contentsUrl;
        this.localFilePaths = localFilePaths;
    }

    public String getMessage() {
        return message;
    }

    public String getContentsUrl() {
        return contentsUrl;
    }

    public void setContentsUrl(String contentsUrl) {
        this.contentsUrl = contentsUrl;
    }

    public String getLocalFilePaths() {
        return localFilePaths;
    }

    public String getSuccessType() {
        return successType;
    }

    public void setSuccessType(String successType) {
        this.successType = successType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCharacterKey() {
        return characterKey;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}

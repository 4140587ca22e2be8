package com.sybenex.community.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A message of a channel, sent by the character characterKey: text, or images given by their
 * local paths (comma separated) and, once uploaded, their URLs (contentsUrl). successType is
 * "sending", then "done" or "fail".
 */
@DatabaseTable(tableName = "channel_message")
public class ChannelMessage implements java.io.Serializable {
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
    @DatabaseField
    private int messageSeq;
    @DatabaseField(columnName = "isDelete")
    private boolean deleted;
    /** The user's character whose chat holds the message (its id). */
    @DatabaseField
    private String charFlag;
    /** The sender's name. */
    @DatabaseField
    private String name;
    @DatabaseField
    private String thumbnailUrl;
    private boolean readLinePosition;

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

    public int getId() {
        return id;
    }

    /** The message's number in its channel, from the chat server once sent. */
    public int getMessageSeq() {
        return messageSeq;
    }

    public void setMessageSeq(int messageSeq) {
        this.messageSeq = messageSeq;
    }

    public boolean isDelete() {
        return deleted;
    }

    public void setDelete(boolean deleted) {
        this.deleted = deleted;
    }

    public void setCharFlag(String charFlag) {
        this.charFlag = charFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The thumbnails' URLs, comma separated in step with contentsUrl (null when the server gives none). */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /** True on the first message not read yet; the list settles there. */
    public boolean isReadLinePosition() {
        return readLinePosition;
    }

    public void setReadLinePosition(boolean readLinePosition) {
        this.readLinePosition = readLinePosition;
    }

    /** The first web address in the text, or null. */
    public String getLinkRealUrl() {
        if (message == null) {
            return null;
        }
        java.util.regex.Matcher matcher = android.util.Patterns.WEB_URL.matcher(message);
        return matcher.find() ? matcher.group() : null;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}

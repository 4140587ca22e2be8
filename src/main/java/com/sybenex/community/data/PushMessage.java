package com.sybenex.community.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A message of the older chat as a push brings it: the chat (chatId), its sender (from, a character
 * key, and senderName), the user's character it is for (ownerCharId), the text or files, the
 * message's number in its chat (messageSeq) and whether it is to be notified. The push's data keys
 * are named on the fields (all values come as strings); attachments come as a JSON array's text.
 */
public class PushMessage {
    @SerializedName("channel_id")
    private String chatId;
    private String from;
    @SerializedName("owner_char_id")
    private String ownerCharId;
    @SerializedName("sender_name")
    private String senderName;
    private String title;
    private String message;
    @SerializedName("msg_seq")
    private String messageSeq;
    private long timestamp;
    @SerializedName("is_group")
    private boolean group;
    @SerializedName("push")
    private boolean notify = true;
    private transient ArrayList<MessageAttachment> attachments;

    public String getChatId() {
        return chatId;
    }

    public String getFrom() {
        return from;
    }

    public String getOwnerCharId() {
        return ownerCharId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageSeq() {
        return messageSeq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean shouldNotify() {
        return notify;
    }

    public ArrayList<MessageAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<MessageAttachment> attachments) {
        this.attachments = attachments;
    }
}

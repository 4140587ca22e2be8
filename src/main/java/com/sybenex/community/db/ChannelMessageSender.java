package com.sybenex.community.db;

import android.content.Context;

import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.MessageAttachment;
import com.sybenex.community.data.PushMessage;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Puts a pushed message into the chat database as a received message of its channel, where the
 * chat screen reads its messages: the sender's key, the text, the files' addresses (comma
 * separated) and the time sent.
 */
public class ChannelMessageSender {
    private final Context context;

    private ChannelMessageSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ChannelMessageSender getInstance(Context context) {
        return new ChannelMessageSender(context);
    }

    /** Stores the message for the user's character charId (the channel's character). */
    public void send(PushMessage pushMessage, String charId) {
        ArrayList<String> urls = new ArrayList<>();
        if (pushMessage.getAttachments() != null) {
            for (MessageAttachment attachment : pushMessage.getAttachments()) {
                urls.add(attachment.getContentsUrl());
            }
        }
        ChannelMessage message = new ChannelMessage(pushMessage.getChatId(), pushMessage.getFrom(), pushMessage.getMessage(),
                urls.isEmpty() ? null : String.join(",", urls), null);
        message.setCharFlag(charId);
        message.setSuccessType("done");
        message.setDateTime(pushMessage.getTimestamp());
        try {
            DatabaseHelper.getInstance(context).getMessageDao().create(message);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}

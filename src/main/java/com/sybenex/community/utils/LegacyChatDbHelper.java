package com.sybenex.community.utils;

import android.content.Context;

import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/** The messages of the older chat kept on the device, read by the channel they belonged to. */
public class LegacyChatDbHelper {
    /** Up to limit messages of the channel, newest first, from offset; null when they cannot be read. */
    public static List<ChannelMessage> getMessages(Context context, String channelId, String characterKey, long offset, long limit) {
        try {
            return DatabaseHelper.getInstance(context).getMessageDao().queryBuilder()
                    .orderBy("dateTime", false).offset(offset).limit(limit)
                    .where().eq("channelId", channelId).and().eq("characterKey", characterKey).query();
        } catch (SQLException e) {
            return null;
        }
    }
}

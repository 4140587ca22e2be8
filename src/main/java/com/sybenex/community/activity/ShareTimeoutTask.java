package com.sybenex.community.activity;

import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.db.DatabaseHelper;

import java.sql.SQLException;

/** A shared message still unanswered when this runs has failed; the share screen closes. */
class ShareTimeoutTask implements Runnable {
    private final ShareActivity activity;
    private final ChannelMessage message;

    ShareTimeoutTask(ShareActivity activity, ChannelMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (!"sending".equals(message.getSuccessType())) {
            return;
        }
        message.setSuccessType("fail");
        try {
            DatabaseHelper.getInstance(activity).getMessageDao().update(message);
        } catch (SQLException e) {
            // the row stays "sending"
        }
        activity.hideLoading();
        activity.finish();
    }
}

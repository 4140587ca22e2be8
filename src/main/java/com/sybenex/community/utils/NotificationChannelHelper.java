package com.sybenex.community.utils;

import android.app.NotificationManager;
import android.content.Context;

/** The app's notifications. */
public class NotificationChannelHelper {
    /** Takes away the notification with the id (a chat's is its channel id's hash). */
    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}

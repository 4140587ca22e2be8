/*
 * Turns a push's action and extras into NotificationData, then posts that data through the system
 * notification service. generateNotificationData must come first. It picks the title, builds the
 * tap intent and hands out the next id. showNotification uses that id both as the notification id
 * and as the PendingIntent request code.
 */
package com.sybenex.android.mop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Shows a push as a notification: the message's "title" (else the app's name) and "message"; a
 * tap opens the app with the push's action and data.
 */
public class NotificationManager {
    private static final String CHANNEL = "mop_push";
    private static NotificationManager instance;
    /**
     * Grows by one for each generated notification, so each push gets its own notification instead
     * of replacing the last one.
     */
    private int lastId;

    /** What one notification shows and opens. */
    public static class NotificationData {
        final int id;
        final String title;
        final String message;
        final Intent intent;

        NotificationData(int id, String title, String message, Intent intent) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.intent = intent;
        }
    }

    /**
     * The context is not used; one shared instance serves all callers.
     */
    public static synchronized NotificationManager get(Context context) {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public synchronized NotificationData generateNotificationData(Context context, String action, Bundle data) {
        String title = data.getString("title");
        if (title == null) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        // This is null when the app has no launcher activity. A bare Intent then carries only the
        // action and the extras.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction(action).putExtras(data);
        // A missing "message" leaves the notification text null.
        return new NotificationData(++lastId, title, data.getString("message"), intent);
    }

    public void showNotification(Context context, NotificationData data) {
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are needed from Android O on; creating a channel that already exists leaves
            // it unchanged.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", android.app.NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Because each notification has its own request code, FLAG_UPDATE_CURRENT cannot overwrite
        // another notification's extras. FLAG_IMMUTABLE is required from Android 12.
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.title)
                .setContentText(data.message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, data.id, data.intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(data.id, builder.build());
    }
}

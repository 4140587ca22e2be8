/*
 * Creates, on first run, the notification channel that the app's notifications post to.
 */
package com.sybenex.community;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Runs once after install: creates the app's notification channel.
 */
public class AppSetup {
    /**
     * The channel id; notifications must use it to land in this channel.
     */
    public static final String CHANNEL_ID = "NC Community";

    public static void onFirstRun() {
        CommunityApp app = CommunityApp.getInstance();
        // NotificationChannel exists only from API 26, and older devices have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    app.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}

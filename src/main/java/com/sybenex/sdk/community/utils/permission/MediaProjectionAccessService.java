/*
 * Bound service that holds a MediaProjection for screen capture. A client binds, takes the service
 * from MediaProjectionAccessServiceBinder, and calls accessStart with the result code and Intent
 * from the screen-capture consent screen. On Android 8.0 and later the service first enters the
 * foreground with a notification on the channel made in onCreate. accessStop leaves the
 * foreground, stops and clears the projection and asks the service to stop; onDestroy deletes the
 * channel and runs accessStop as well. The current projection lives in one field, read through
 * getMediaProjection.
 */
package com.sybenex.sdk.community.utils.permission;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.sybenex.sdk.community.utils.CLog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectionAccessService extends Service {
    private static final String TAG = MediaProjectionAccessService.class.getSimpleName();
    /**
     * The class name plus a dot prefixes the action and channel strings so they are scoped to this
     * class.
     */
    private static final String BASE = MediaProjectionAccessService.class.getName() + ".";
    /**
     * Action of the broadcast the notification sends when tapped.
     */
    public static final String NOTIFICATION_ACTION_STOP = BASE + "NOTIFICATION_ACTION_STOP";
    private static final String NOTIFICATION_CHANNEL_ID = BASE + "NOTIFICATION_ID";
    private static final String NOTIFICATION_CHANNEL_NAME = BASE + "NOTIFICATION_NAME";
    private static final int FOREGROUND_SERVICE_ID = 8899;

    /**
     * The same binder is returned to every client; getService hands out this instance directly,
     * which works for clients in the same process.
     */
    private final IBinder mBinder = new MediaProjectionAccessServiceBinder();

    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;


    public class MediaProjectionAccessServiceBinder extends android.os.Binder {
        public MediaProjectionAccessService getService() {
            return MediaProjectionAccessService.this;
        }
    }


    /**
     * Needs mMediaProjectionManager, which onCreate sets. The platform returns null here when
     * resultCode is not RESULT_OK, and that null is stored and returned.
     */
    private MediaProjection createMediaProjection(int resultCode, Intent data) {
        CLog.d(TAG, "createMediaProjection");

        mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
        return mMediaProjection;
    }

    /**
     * Null params leave out the title, text and icons. On Android 8.0 and later the channel id
     * must match the channel created in onCreate.
     */
    private Notification createNotification(NotificationParams notificationParams) {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext())
                .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(NOTIFICATION_ACTION_STOP), 0))
                .setWhen(System.currentTimeMillis());

        if (notificationParams != null) {
            builder.setContentTitle(notificationParams.title)
                   .setContentText(notificationParams.text)
                   .setLargeIcon(notificationParams.largeIcon)
                   .setSmallIcon(notificationParams.smallIcon);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }

        return builder.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null){
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void deleteNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null){
            notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
        }
    }

    /**
     * An exception from stop is logged and swallowed so that accessStop still reaches stopSelf; in
     * that case the field keeps its old value.
     */
    private void stopMediaProjection() {
        CLog.d(TAG, "stopMediaProjection");
        try {
            if (mMediaProjection != null) {
                mMediaProjection.stop();
                mMediaProjection = null;
            }
        } catch (Exception e) {
            CLog.i(TAG, "Stop MediaProjection Exception : ", e);
        }
    }

    /**
     * Call only on a bound, created service. The foreground notification is posted before the
     * projection is requested, so the projection is created while the service is already in the
     * foreground.
     */
    public MediaProjection accessStart(int resultCode, Intent data, NotificationParams notificationParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(FOREGROUND_SERVICE_ID, createNotification(notificationParams));
        }
        return createMediaProjection(resultCode, data);
    }

    /**
     * Runs twice in a normal stop: once from the caller and once from onDestroy after stopSelf.
     * The null check in stopMediaProjection makes the second stop do nothing. stopSelf does not
     * destroy the service while clients are still bound.
     */
    public void accessStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopMediaProjection();
        stopSelf();
    }

    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }


    @Override
    public IBinder onBind(Intent intent) {
        CLog.w(TAG, "onBind()");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is looked up once here and createMediaProjection relies on it; the channel
        // likewise exists before accessStart can post a notification.
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        CLog.w(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deleteNotificationChannel();
        }
        accessStop();
    }
}

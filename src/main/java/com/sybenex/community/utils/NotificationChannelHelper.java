package com.sybenex.community.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sybenex.community.R;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.service.VoiceChatService;
import com.sybenex.community.voice.VoiceHelper;
import com.sybenex.sdk.community.live.media.MediaRoomManager;

/** The app's notification channels and the voice chat notification. */
public class NotificationChannelHelper {
    public static final String VOICE_CHANNEL_ID = "voice_chat";

    /** Makes the notification channel of a chat, named as the chat. */
    public static void setup(Context context, String name) {
        createChannel(context, "chat_" + name, name);
    }

    private static void createChannel(Context context, String id, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class)
                    .createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The voice room's notification: the channel, how many others are in its voice chat, and the
     * commands the voice service takes (mic, speaker, disconnect).
     */
    public static Notification getVoiceChatNotification(Context context, LimeChannel channel, int voiceCount) {
        createChannel(context, VOICE_CHANNEL_ID, context.getString(R.string.lime_voice_chat));
        MediaRoomManager.MediaRoom room = MediaRoomManager.get().getCurrentRoom();
        boolean speaker = room == null || room.isSpeakerEnabled();
        boolean mic = VoiceHelper.getInstance().getMicOn();
        return new NotificationCompat.Builder(context, VOICE_CHANNEL_ID)
                .setSmallIcon(R.drawable.lime_ic_voice)
                .setContentTitle(channel == null ? context.getString(R.string.lime_voice_chat) : channel.getName())
                .setContentText(context.getString(R.string.lime_voice_count, voiceCount))
                .setOngoing(true)
                .addAction(0, context.getString(mic ? R.string.lime_mic_off : R.string.lime_mic_on),
                        command(context, mic ? "VOICE_PUSH_MIC_OFF" : "VOICE_PUSH_MIC_ON"))
                .addAction(0, context.getString(speaker ? R.string.lime_speaker_off : R.string.lime_speaker_on),
                        command(context, speaker ? "VOICE_PUSH_LISTEN_OFF" : "VOICE_PUSH_LISTEN_ON"))
                .addAction(0, context.getString(R.string.lime_disconnect), command(context, "VOICE_PUSH_DISCONNECT"))
                .build();
    }

    private static PendingIntent command(Context context, String command) {
        Intent intent = new Intent(context, VoiceChatService.class).setAction("VOICE_PUSH_ACTION")
                .putExtra("VOICE_PUSH_ACTION_COMMAND", command);
        return PendingIntent.getService(context, command.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static final String CHAT_CHANNEL_ID = "chat_push";

    /**
     * A chat push's notification, one a chat (its id is the chat id's hash): the text under the
     * sender's name (the app's name when there is none); its tap opens the chat from the app's
     * start ("talk" with the chat and the user's character). isGroup tells a group talk's push.
     */
    public static void showChatNotification(Context context, String chatId, boolean isGroup, String ownerCharId,
                                            String message, String senderName) {
        Intent tap = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("type", "talk").putExtra("channelId", chatId).putExtra("characterId", ownerCharId);
        show(context, String.valueOf(chatId).hashCode(), senderName, message, tap);
    }

    /** The cloud-game push's notification: its tap is the app's VIEW link with the push's landing data. */
    public static void showExtraNotification(Context context, String title, String message, String extraData) {
        Intent tap = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sybenexcommunity://game"))
                .setPackage(context.getPackageName())
                .putExtra("type", "purple_on").putExtra("yeti_extra_data", extraData);
        show(context, "yeti-push-001".hashCode(), title, message, tap);
    }

    /** Shows a chat notification under the id (title, text, the activity its tap starts). */
    public static void show(Context context, int id, String title, String text, Intent tap) {
        createChannel(context, CHAT_CHANNEL_ID, context.getString(R.string.push_channel_chat));
        PendingIntent content = PendingIntent.getActivity(context, id, tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHAT_CHANNEL_ID)
                .setSmallIcon(R.drawable.push_ic_chat)
                .setContentTitle(title == null || title.isEmpty() ? context.getString(R.string.app_name) : title)
                .setContentText(text)
                .setContentIntent(content)
                .setAutoCancel(true)
                .build();
        context.getSystemService(NotificationManager.class).notify(id, notification);
    }

    /** Takes away the notification with the id (a chat's is its channel id's hash). */
    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}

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
}

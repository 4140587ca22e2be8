/*
 * Drives VoiceChatService through its push commands, each sent as an intent built by command.
 * Start joins the voice channel of a newly created group and posts a foreground notification with
 * three actions. Mic off changes the notification's first action, and listen off turns the room's
 * speaker off. Disconnect logs out, empties the server's voice user list, clears the current media
 * room and stops the service.
 */
package com.sybenex.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.google.gson.Gson;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.data.lime.LimeGroup;
import com.sybenex.community.voice.VoiceChatManager;
import com.sybenex.sdk.community.live.media.MediaRoomManager;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.LimeResponse;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatServiceTest {
    /**
     * The channel extra is added only when a channel is given, and only the start command passes
     * one.
     */
    private static Intent command(String command, LimeChannel channel) {
        Intent intent = new Intent("VOICE_PUSH_ACTION").putExtra("VOICE_PUSH_ACTION_COMMAND", command);
        return channel == null ? intent : intent.putExtra("VOICE_CHAT_NOTI_CHANNEL", channel);
    }

    @Test
    public void startJoinsTheVoiceRoomAndDisconnectStopsTheService() throws Exception {
        AppStart.prepare();
        // The character c-gina is registered for user gina on the server before the environment is
        // set up for that user.
        AppStart.lime.addCharacter("gina", "l2m", "c-gina", "Gina", 1);
        MtalkLimeEnvironment.get().init(AppStart.lime.url(), "gina");
        LimeResponse[] created = new LimeResponse[1];
        LimeApi.createGroup("l2m", "c-gina", "Raiders", "", "GROUP", "ALL", "", "", 300, "", false, null,
                (response, error) -> created[0] = response);
        AppStart.waitFor(() -> created[0] != null);
        // The group is parsed from the "group" member of the response's JSON data.
        LimeGroup group = new Gson().fromJson(created[0].getJsonData().get("group"), LimeGroup.class);
        // Channel index 1 is taken as the voice channel, and the type check right after makes a
        // wrong index fail early.
        LimeChannel voice = group.getChannels().get(1);
        assertEquals("VOICE", voice.getChannelType());

        // Each later command goes through the same controller with a rising start id (1, 2, 3, 4).
        ServiceController<VoiceChatService> controller = Robolectric.buildService(VoiceChatService.class,
                command("VOICE_START_CHAT", voice)).create().startCommand(0, 1);
        VoiceChatService service = controller.get();
        AppStart.waitFor(VoiceChatManager::isLoggedIn);
        assertTrue(VoiceChatManager.isLoggedIn());
        // The server's voice user list for the channel holds only gina.
        assertEquals(List.of("gina"), AppStart.lime.voiceUsers(voice.getChannelId()));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Voice", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, notification.actions.length);

        // the notification's commands: mic off reaches the server, speaker off the room
        controller.withIntent(command("VOICE_PUSH_MIC_OFF", null)).startCommand(0, 2);
        // The notification with id 1000000001 is read back from the NotificationManager. Its first
        // action should read "Mic on" once the mic is off, and the wait covers the time until it
        // is updated.
        android.app.NotificationManager manager = service.getSystemService(android.app.NotificationManager.class);
        AppStart.waitFor(() -> "Mic on".contentEquals(shadowOf(manager).getNotification(1000000001).actions[0].title));
        assertEquals("Mic on", shadowOf(manager).getNotification(1000000001).actions[0].title.toString());
        controller.withIntent(command("VOICE_PUSH_LISTEN_OFF", null)).startCommand(0, 3);
        // The speaker state is asserted right away, with no wait.
        assertFalse(MediaRoomManager.get().getCurrentRoom().isSpeakerEnabled());

        controller.withIntent(command("VOICE_PUSH_DISCONNECT", null)).startCommand(0, 4);
        // The test waits until the service has stopped itself after disconnect.
        AppStart.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(VoiceChatManager.isLoggedIn());
        assertTrue(AppStart.lime.voiceUsers(voice.getChannelId()).isEmpty());
        assertNull(MediaRoomManager.get().getCurrentRoom());
    }
}

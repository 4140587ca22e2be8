/*
 * Feeds data-only RemoteMessages to FirebaseMessageService.onMessageReceived, then checks the
 * shadow NotificationManager and the local message database. Three payload shapes are covered:
 * chat messages keyed by channel_id, group chat with pushType LIME and a JSON data field, and
 * cloud game pushes carrying push_id and extra_data. Notification ids are the hashCode of the
 * channel id or push id, and the tests use that to look them up.
 */
package com.sybenex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.community.view.chat.lime.NotificationsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {
    private FirebaseMessageService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // A saved login gives the service a receiving user before it is created.
        LoginPrefs.saveLogin(RuntimeEnvironment.getApplication(), "fay", "fay-key", "token", Long.MAX_VALUE);
        service = Robolectric.setupService(FirebaseMessageService.class);
        notifications = service.getSystemService(NotificationManager.class);
    }

    /**
     * Arguments are read as key and value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    private void push(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data));
    }

    private List<ChannelMessage> stored() throws Exception {
        return DatabaseHelper.getInstance(service).getMessageDao().queryForAll();
    }

    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void chatPushIsStoredOnceAndNotifiedUnderTheSendersNameWorldChannelsNot() throws Exception {
        Character ayla = new Gson().fromJson("{\"characterKey\":\"ayla-key\",\"characterName\":\"Ayla\"}", Character.class);
        // Two channels are known: a one-to-one channel that has the sender as a member, and a
        // World channel.
        ChannelRepository.setChannels(Arrays.asList(new Channel("ch-1", "fay-l2m", "OneToOne", new ArrayList<>(Arrays.asList(ayla))),
                new Channel("ch-w", "fay-l2m", "World", new ArrayList<>())));
        String[] hello = {"channel_id", "ch-1", "from", "ayla-key", "owner_char_id", "fay-l2m", "sender_name", "Ayla",
                "title", "Ayla", "message", "Hello", "msg_seq", "7", "timestamp", "1700000000000"};
        push(hello);
        // The notification is posted asynchronously, so the test waits for it before reading it.
        AppStart.waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getNotification("ch-1".hashCode());
        assertEquals("Ayla", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Hello", text(notification, Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("talk", tap.getStringExtra("type"));
        assertEquals("ch-1", tap.getStringExtra("channelId"));
        // The DAO query throws checked exceptions, which the lambda cannot throw, so a failure
        // counts as not stored yet.
        AppStart.waitFor(() -> { try { return stored().size() == 1; } catch (Exception e) { return false; } });
        assertEquals("Hello", stored().get(0).getMessage());

        // Repeating the same msg_seq must neither store a second row nor post a second
        // notification.
        push(hello); // the same message number again
        push("channel_id", "ch-w", "from", "ayla-key", "owner_char_id", "fay-l2m", "sender_name", "Ayla",
                "message", "In the world", "msg_seq", "8", "timestamp", "1700000000001");
        // The condition never holds; the call only gives queued work time to run before the counts
        // are taken.
        AppStart.waitFor(() -> false);
        // Only the first chat message is stored, and the World channel message is neither stored
        // nor notified.
        assertEquals(1, stored().size());
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void groupChatPushIsNotifiedUnlessItsChatIsOnScreen() throws Exception {
        String message = "{\"channelId\":\"lc-1\",\"groupId\":\"g-1\",\"content\":\"Raid at nine\","
                + "\"senderInfo\":{\"characterName\":\"Bryn\"},\"receiverInfo\":{\"groupUserId\":\"gu-1\"}}";
        // With chat lc-1 on screen and the app in the foreground, the group push is suppressed.
        NotificationsHelper.setChannel("lc-1");
        NotificationsHelper.setForeground(true);
        push("pushType", "LIME", "data", message, "tid", "t-1");
        AppStart.waitFor(() -> false);
        assertNull(shadowOf(notifications).getNotification("lc-1".hashCode()));

        NotificationsHelper.setForeground(false);
        // A new tid is used so the second push is distinct from the first.
        push("pushType", "LIME", "data", message, "tid", "t-2");
        AppStart.waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getNotification("lc-1".hashCode());
        assertEquals("Bryn", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Raid at nine", text(notification, Notification.EXTRA_TEXT));
    }

    @Test
    public void cloudGamePushIsNotifiedWithTheViewLinkToTheGate() {
        push("push_id", "yeti-push-001", "title", "Star Quest", "message", "Your game is ready",
                "extra_data", "{\"game_client_id\":\"starquest-client\"}");
        // A cloud game notification is posted during the call, so it is read without waiting.
        Notification notification = shadowOf(notifications).getNotification("yeti-push-001".hashCode());
        assertEquals("Star Quest", text(notification, Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        // Tapping opens an ACTION_VIEW intent of type "purple_on" that carries extra_data
        // unchanged as yeti_extra_data.
        assertEquals("purple_on", tap.getStringExtra("type"));
        assertEquals("{\"game_client_id\":\"starquest-client\"}", tap.getStringExtra("yeti_extra_data"));
    }
}

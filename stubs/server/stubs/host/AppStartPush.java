// The push walk of the start command: pushes handed to the app's FirebaseMessageService as the
// platform hands them (onMessageReceived with a RemoteMessage): a talk's message of the older chat
// (stored, notified; its tap goes through the app's start to the chat), a group chat message (not
// notified while its chat is on screen, notified once it is not; the tap opens the chat) and a
// cloud-game push (notified; its tap is the VIEW link that lands on the gate).
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.sybenex.community.FirebaseMessageService;
import com.sybenex.community.R;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.view.chat.lime.LimeChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Drives FirebaseMessageService directly through one service built by setupService, which start
 * stores in the static field before the first push. push reads its arguments as alternating keys
 * and values into a Bundle, wraps it in a RemoteMessage and calls onMessageReceived, so an odd
 * count of arguments throws. shown waits until the notification manager holds a notification whose
 * id is the hashCode of the channel or push id, then prints its title and text. tap returns the
 * intent saved in the notification's content PendingIntent, and the walk starts that intent as an
 * activity, as a tap on the notification would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartPush {
    private static FirebaseMessageService service;

    private static void push(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static Notification shown(Application app, String id) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        AppStart.waitFor(() -> shadowOf(manager).getNotification(id.hashCode()) != null);
        Notification notification = shadowOf(manager).getNotification(id.hashCode());
        System.out.println("== notification: " + (notification == null ? "none" : notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        return notification;
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "push-";
        AppStartChars.seed("pia");
        AppStart.lime.addCharacter("pia", "l2m", "pia-l2m-1", "Ayla", 1);
        Activity main = AppStart.signIn("pia");
        Application app = main.getApplication();
        service = Robolectric.setupService(FirebaseMessageService.class);

        // the older chat: Bryn writes in the talk with Ayla
        push("channel_id", "talk-pia", "from", "other-pia-l2m", "owner_char_id", "pia-l2m-1", "sender_name", "Bryn",
                "title", "Bryn", "message", "Are you online?", "msg_seq", "1", "timestamp", String.valueOf(System.currentTimeMillis()));
        Notification talk = shown(app, "talk-pia");
        AppStart.waitFor(() -> false);
        System.out.println("   messages of talk-pia in the database: "
                + DatabaseHelper.getInstance(app).getMessageDao().queryForEq("channelId", "talk-pia").size());
        Activity intro = AppStart.start(tap(talk));
        AppStart.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity landed = AppStart.start(shadowOf(intro).getNextStartedActivity());
        AppStart.show(AppStart.start(shadowOf(landed).getNextStartedActivity()), null, "talk from its notification");

        // the group chat: Ayla's open chat, a message in it while it is on screen, then while it is not
        AppStart.clickText(main, app.getString(R.string.title_create_open_group));
        Activity create = AppStart.start(shadowOf(main).getNextStartedActivity());
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity pick = AppStart.start(picker);
        AppStart.waitFor(() -> AppStart.find(pick.getWindow().getDecorView(), "Ayla (Giran)") != null);
        AppStart.clickText(pick, "Ayla (Giran)");
        shadowOf(create).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        create.<EditText>findViewById(R.id.et_create_open_group_name).setText("Ravens");
        shadowOf(create).clickMenuItem(R.id.action_create);
        AppStart.waitFor(create::isFinishing);
        ActivityController<LimeChatActivity> chat = Robolectric.buildActivity(LimeChatActivity.class,
                shadowOf(create).getNextStartedActivity()).setup();
        Activity open = chat.get();
        LimeChannel channel = (LimeChannel) open.getIntent().getSerializableExtra("com.sybenex.community.intent.data_channel");
        String message = "{\"channelId\":\"" + channel.getChannelId() + "\",\"groupId\":\"" + channel.getGroupId()
                + "\",\"content\":\"Raid at nine\",\"senderInfo\":{\"characterName\":\"Bryn\"},\"receiverInfo\":{\"groupUserId\":\""
                + channel.getGroupUserId() + "\"}}";
        push("pushType", "LIME", "data", message, "tid", "t-1");
        AppStart.waitFor(() -> false);
        System.out.println("== group chat push while its chat is on screen, notified: "
                + (shadowOf(app.getSystemService(NotificationManager.class)).getNotification(channel.getChannelId().hashCode()) != null));
        chat.pause().stop();
        push("pushType", "LIME", "data", message, "tid", "t-2");
        Activity reopened = AppStart.start(tap(shown(app, channel.getChannelId())));
        AppStart.show(reopened, null, "group chat from its notification");

        // the cloud game: the push's notification, its tap lands on the gate
        push("push_id", "yeti-push-001", "title", "Star Quest", "message", "Your game is ready",
                "extra_data", "{\"game_client_id\":\"starquest-client\",\"play_app_id\":\"sq-play\",\"push_category\":2}");
        Intent link = tap(shown(app, "yeti-push-001"));
        Activity linkage = AppStart.start(new Intent(link).setClassName(app, "com.sybenex.community.activity.ExternalLinkageActivity"));
        Activity intro2 = AppStart.start(shadowOf(linkage).getNextStartedActivity());
        AppStart.waitFor(() -> shadowOf(intro2).peekNextStartedActivity() != null);
        Activity main2 = AppStart.start(shadowOf(intro2).getNextStartedActivity());
        AppStart.show(AppStart.start(shadowOf(main2).getNextStartedActivity()), null, "cloud-game push: the gate");
    }
}

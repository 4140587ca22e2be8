// The group chat walk of the start command: a made-up user with an L2M and a LINM character signs
// in; from the main screen it makes an open chat as the first (a one-byte name is refused), writes
// in it, joins it as the second through the main screen's open-chat list, answers, reads the answer
// as the first, passes the group to the second, regenerates the invitation URL, joins the voice
// channel (the voice service with its notification; the settings' voice state) and leaves it.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.sybenex.community.R;
import com.sybenex.community.activity.LimeCreateChatActivity;
import com.sybenex.community.activity.LimeInviteOpenChannelActivity;
import com.sybenex.community.activity.SettingActivity;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.service.VoiceChatService;
import com.sybenex.community.view.chat.lime.LimeChatFragment;
import com.sybenex.community.voice.VoiceChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartLime {
    private static void character(String user, String game, String id, String name, String server) {
        JsonObject c = new JsonObject();
        c.addProperty("gameCode", game);
        c.addProperty("characterId", id);
        c.addProperty("gameUserId", id);
        c.addProperty("characterKey", id);
        c.addProperty("characterName", name);
        c.addProperty("serverId", 1);
        c.addProperty("serverName", server);
        c.addProperty("selected", true);
        AppStart.account.addCharacter(user, c);
        AppStart.lime.addCharacter(user, game, id, name, 1);
    }

    /** The picker opened for a result: the user taps the character; the answer goes back. */
    private static void pick(Activity from, String label) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity picker = AppStart.start(intent);
        AppStart.waitFor(() -> AppStart.find(picker.getWindow().getDecorView(), label) != null);
        AppStart.show(picker, null, "character picker");
        AppStart.clickText(picker, label);
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void send(Activity chat, String text) throws Exception {
        ListView list = chat.findViewById(R.id.lv_lime_chat_messages);
        int before = list.getCount();
        chat.<EditText>findViewById(R.id.et_lime_chat_input).setText(text);
        chat.findViewById(R.id.btn_lime_chat_send).performClick();
        AppStart.waitFor(() -> list.getCount() > before);
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "lime-";
        AppStart.prepare();
        character("lena", "l2m", "lena-l2m", "Lena", "Giran");
        character("lena", "linm", "lena-linm", "Leon", "Deportation");
        Activity main = AppStart.signIn("lena");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();

        // a new open chat as Lena: one byte is too short a name
        AppStart.clickText(main, app.getString(R.string.title_create_open_group));
        LimeCreateChatActivity create = (LimeCreateChatActivity) AppStart.start(shadowOf(main).getNextStartedActivity());
        pick(create, "Lena (Giran)");
        create.<EditText>findViewById(R.id.et_create_open_group_name).setText("R");
        AppStart.show(create, null, "new open chat, name of one byte: Create is off");
        System.out.println("   Create enabled: " + ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_create).isEnabled());
        // open to anyone, so that a character of another game may join
        AppStart.clickText(create, app.getString(R.string.msg_join_only_l2m_profile));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        create.<EditText>findViewById(R.id.et_create_open_group_name).setText("Ravens");
        AppStart.show(create, null, "new open chat");
        shadowOf(create).clickMenuItem(R.id.action_create);
        AppStart.waitFor(create::isFinishing);
        Activity lenaChat = AppStart.start(shadowOf(create).getNextStartedActivity());
        send(lenaChat, "Hello, who is here?");
        AppStart.show(lenaChat, null, "group chat as Lena");

        // Leon joins through the main screen's open-chat list
        Activity again = AppStart.start(new Intent(app, com.sybenex.community.activity.MainActivity.class));
        androidx.recyclerview.widget.RecyclerView open = again.findViewById(R.id.recyclerView);
        AppStart.waitFor(() -> open.getAdapter().getItemCount() > 0);
        AppStart.show(again, null, "main with the open chats");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before are all followed
        }
        open.getChildAt(0).performClick();
        pick(again, "Leon (Deportation)");
        AppStart.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity leonChat = AppStart.start(shadowOf(again).getNextStartedActivity());
        ListView leonMessages = leonChat.findViewById(R.id.lv_lime_chat_messages);
        AppStart.waitFor(() -> leonMessages.getCount() > 0);
        send(leonChat, "Leon here!");
        AppStart.show(leonChat, null, "group chat as Leon");

        // Lena reads the answer, then passes the group to Leon
        ((LimeChatFragment) ((FragmentActivity) lenaChat).getSupportFragmentManager()
                .findFragmentById(R.id.fl_lime_chatroom_fragment)).refresh();
        ListView lenaMessages = lenaChat.findViewById(R.id.lv_lime_chat_messages);
        AppStart.waitFor(() -> lenaMessages.getCount() == 2);
        AppStart.show(lenaChat, null, "group chat as Lena, the answer read back");
        shadowOf(lenaChat).clickMenuItem(R.id.btn_navi_chatroom_participants);
        ListView members = lenaChat.findViewById(R.id.lv_lime_list);
        AppStart.waitFor(() -> members.getCount() == 2);
        AppStart.show(lenaChat, null, "members");
        members.performItemClick(null, 1, 1);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        AppStart.show(lenaChat, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Leon's actions");
        for (int i = 0; i < actions.getCount(); i++) {
            if (app.getString(R.string.label_pass_owner).equals(actions.getItemAtPosition(i))) {
                actions.performItemClick(null, i, i);
            }
        }
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> members.getCount() == 2 && String.valueOf(members.getItemAtPosition(1)).contains("OWNER"));
        AppStart.show(lenaChat, null, "members after passing the group");

        // Leon, the owner now, makes a new invitation URL
        String leonMember = ((LimeChannel) leonChat.getIntent().getSerializableExtra("com.sybenex.community.intent.data_channel")).getGroupUserId();
        Activity invite = AppStart.start(new Intent(app, LimeInviteOpenChannelActivity.class)
                .putExtra("com.sybenex.community.intent.groupUserId", leonMember));
        TextView url = invite.findViewById(R.id.tv_invite_open_channel_url);
        AppStart.waitFor(() -> url.length() > 0);
        String first = url.getText().toString();
        AppStart.show(invite, null, "invitation URL");
        AppStart.clickText(invite, app.getString(R.string.lime_new_url));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> !first.contentEquals(url.getText()));
        AppStart.show(invite, null, "invitation URL, regenerated");

        // Lena goes to the voice channel and joins its voice chat: the voice service and its notification
        lenaChat.findViewById(R.id.lt_select_char_menu_container).performClick();
        ListView channels = lenaChat.findViewById(R.id.lv_lime_list);
        AppStart.waitFor(() -> channels.getCount() == 2);
        AppStart.show(lenaChat, null, "channels");
        channels.performItemClick(null, 1, 1);
        AppStart.show(lenaChat, null, "voice channel");
        AppStart.clickText(lenaChat, app.getString(R.string.lime_voice_join));
        Intent voice = shadowOf(app).getNextStartedService();
        ServiceController<VoiceChatService> service = Robolectric.buildService(VoiceChatService.class, voice).create().startCommand(0, 1);
        AppStart.waitFor(VoiceChatManager::isLoggedIn);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        System.out.println("== voice notification: " + notification.extras.get(Notification.EXTRA_TITLE) + " / "
                + notification.extras.get(Notification.EXTRA_TEXT) + ", in voice on the server: " + AppStart.lime.voiceUsers(
                ((LimeChannel) voice.getSerializableExtra("VOICE_CHAT_NOTI_CHANNEL")).getChannelId()));
        AppStart.show(lenaChat, null, "voice channel, joined");
        Activity setting = AppStart.start(new Intent(app, SettingActivity.class));
        AppStart.show(setting, null, "settings, voice chat signed in: " + VoiceChatManager.isLoggedIn());
        // the notification's Disconnect: the service leaves the voice chat and stops
        service.withIntent(shadowOf(notification.actions[2].actionIntent).getSavedIntent()).startCommand(0, 2);
        AppStart.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        AppStart.show(lenaChat, null, "voice channel, left (service stopped: " + shadowOf(service.get()).isStoppedBySelf()
                + ", voice chat signed in: " + VoiceChatManager.isLoggedIn() + ")");
    }
}

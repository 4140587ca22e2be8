// The group chat walk of the start command: a made-up user with an L2M and a LINM character signs
// in; from the main screen it makes an open chat as the first (a one-byte name is refused), writes
// in it, joins it as the second through the main screen's open-chat list, answers, reads the answer
// as the first, passes the group to the second, who renames it and regenerates the invitation URL
// from the chat's drawer; the first opens the board channel and its article, joins the voice
// channel (the voice service with its notification; the settings' voice state) and leaves it.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.sybenex.community.LimeGroupManager;
import com.sybenex.community.R;
import com.sybenex.community.activity.LimeCreateChatActivity;
import com.sybenex.community.activity.SettingActivity;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.community.service.VoiceChatService;
import com.sybenex.community.view.chat.lime.LimeChatFragment;
import com.sybenex.community.voice.VoiceChatManager;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.sdk.community.ui.CommunityUI;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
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

    /** The chat's settings button opens the channels drawer; the user taps its row of that text (a channel closes it). */
    private static void drawer(Activity chat, String row, String what) throws Exception {
        chat.findViewById(R.id.lt_select_char_menu_container).performClick();
        AppStart.waitFor(() -> AppStart.find(chat.findViewById(R.id.lv_lime_list), row) != null);
        settle(chat);
        AppStart.show(chat, null, what);
        AppStartBoard.clickItem(chat, row);
        settle(chat);
    }

    /** The drawer's slide runs to its end (it moves on each draw of the screen). */
    private static void settle(Activity chat) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.<DrawerLayout>findViewById(R.id.dl_lime_chat_layout).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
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

        // Leon, the owner now, goes from his chat's drawer to the group's settings (request 1013) and renames it
        drawer(leonChat, app.getString(R.string.title_open_chat_setting), "channels, as Leon");
        ShadowActivity.IntentForResult settings = shadowOf(leonChat).getNextStartedActivityForResult();
        Activity edit = AppStart.start(settings.intent);
        AppStart.show(edit, null, "open chat settings from the drawer, request " + settings.requestCode);
        edit.<EditText>findViewById(R.id.et_create_open_group_name).setText("Raven Hall");
        shadowOf(edit).clickMenuItem(R.id.action_create);
        AppStart.waitFor(edit::isFinishing);
        shadowOf(leonChat).receiveResult(settings.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle(leonChat);
        AppStart.show(leonChat, null, "group chat as Leon, the settings saved (drawer open: "
                + ((DrawerLayout) leonChat.findViewById(R.id.dl_lime_chat_layout)).isDrawerOpen(leonChat.findViewById(R.id.lt_drawer_container)) + ")");

        // ... and from the drawer to the invitation URL, which he regenerates
        drawer(leonChat, app.getString(R.string.label_invite_open_channel_url), "channels, as Leon");
        Activity invite = AppStart.start(shadowOf(leonChat).getNextStartedActivity());
        TextView url = invite.findViewById(R.id.tv_invite_open_channel_url);
        AppStart.waitFor(() -> url.length() > 0);
        String first = url.getText().toString();
        AppStart.show(invite, null, "invitation URL from the drawer");
        AppStart.clickText(invite, app.getString(R.string.lime_new_url));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> !first.contentEquals(url.getText()));
        AppStart.show(invite, null, "invitation URL, regenerated");

        // Lena's board channel: the "channel" board of the platform's (NGP) service, set as the community's service, with
        // an article seeded for this channel; its title is the group's new name, read back from the group chat stand-in
        String ngp = ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.NGP, GameCodeKeys.SERVICE_ALIAS);
        CommunityUI.setServiceAlias(ngp);
        LimeChannel text = (LimeChannel) lenaChat.getIntent().getSerializableExtra("com.sybenex.community.intent.data_channel");
        AppStart.board.addBoard(ngp, "channel", "Channel boards", 0);
        AppStart.board.addCategory(ngp, "channel", 1,
                LimeGroupManager.getGroup(text.getGroupId(), text.getGroupUserId()).getChannels().get(2).getChannelId());
        Nc2Article article = new Nc2Article();
        article.title = "Raid on Saturday";
        article.contents = "Meet at the gate at nine.";
        Nc2Article.write(ngp, "channel", article, 1, 0, null);
        drawer(lenaChat, "Board", "channels, as Lena");
        AppStart.waitFor(() -> AppStart.find(lenaChat.getWindow().getDecorView(), article.title) != null);
        AppStart.show(lenaChat, null, "board channel, titled with the group's name from the stand-in");
        AppStartBoard.clickItem(lenaChat, article.title);
        Activity viewer = AppStart.start(shadowOf(lenaChat).getNextStartedActivity());
        WebView page = viewer.findViewById(R.id.article_web_view);
        AppStart.waitFor(() -> page.getUrl() != null);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nc2://api/article");
        AppStart.waitFor(() -> page.getUrl().contains("viewData"));
        AppStart.show(viewer, null, "the board channel's article (its page loaded it: " + page.getUrl().contains("Meet at the gate") + ")");

        // Lena goes to the voice channel and joins its voice chat: the voice service and its notification
        drawer(lenaChat, "Voice", "channels");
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

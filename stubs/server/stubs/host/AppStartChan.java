// The channel chat walk of the start command: the user's party talk opens from the main screen; its
// invite finds a character in the character search and adds it to the party, and the open chat's title
// and drawer follow; a push of the party opens it through the app's start; a text shared from another
// app is in the sender's own 1:1; a 1:1 chat is created with a member from the drawer; two messages (an empty one is not sent) and an
// image (the gallery picker's result handed in) go to the chat stand-in; the album and its pager show
// the image; ExportWorker writes the chat to a file; a second 1:1 with the same member reuses the
// chat; the chat is left; the settings' game order keeps what was checked.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.sybenex.community.FirebaseMessageService;
import com.sybenex.community.R;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.utils.ExportWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartChan {
    /** An item of the gallery picker's result. */
    public static com.sybenex.community.data.MediaItem picked(String path) {
        com.sybenex.community.data.MediaItem item = new com.sybenex.community.data.MediaItem();
        item.setPath(path);
        return item;
    }

    /**
     * Seeds the characters of AppStartChars, Cato and Dara (other users' L2M characters), a party talk
     * of {@code user}'s first with Bryn and Cato and its 1:1 with Dara.
     */
    public static void seed(String user) throws Exception {
        AppStartChars.seed(user);
        AppStartChars.character("cato-" + user, "l2m", "cato-" + user, "Cato", 102, "Gludio", true);
        AppStartChars.character("dara-" + user, "l2m", "dara-" + user, "Dara", 102, "Gludio", true);
        AppStart.chat.setName("cato-" + user, "Cato");
        AppStart.chat.setName("dara-" + user, "Dara");
        AppStart.chat.addChannel("party-" + user, "Party", user + "-l2m-1", "other-" + user + "-l2m", "cato-" + user);
        AppStart.chat.addChannel("duo-" + user, "OneToOne", user + "-l2m-1", "dara-" + user);
    }

    /** Taps the row of the list on screen whose item reads {@code label...}. */
    static void tapRow(Activity activity, String label) {
        AppStart.tap(rows(activity.getWindow().getDecorView(), label), label);
    }

    private static ListView rows(android.view.View view, String label) {
        if (view instanceof ListView && view.isShown()) {
            for (int i = 0; i < ((ListView) view).getCount(); i++) {
                if (String.valueOf(((ListView) view).getItemAtPosition(i)).startsWith(label)) {
                    return (ListView) view;
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = rows(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The chat's title and, with its drawer opened from the menu's Settings, its members. */
    static void showDrawer(Activity chat, String what) throws Exception {
        shadowOf(chat).clickMenuItem(R.id.action_setting);
        // (the drawer's slide is not drawn under the host: it is put open at once)
        ((androidx.drawerlayout.widget.DrawerLayout) chat.findViewById(R.id.dl_un_chat_layout)).openDrawer(GravityCompat.END, false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppStart.show(chat, null, what);
        ((androidx.drawerlayout.widget.DrawerLayout) chat.findViewById(R.id.dl_un_chat_layout)).closeDrawers();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The screen that the intent opens, once a start through the intro has reached the main screen, which hands it on. */
    static Activity follow(Intent next) throws Exception {
        Activity shown = AppStart.start(next);
        if (shown instanceof com.sybenex.community.activity.IntroActivity) {
            AppStart.waitFor(() -> shadowOf(shown).peekNextStartedActivity() != null);
            Activity main = AppStart.start(shadowOf(shown).getNextStartedActivity());
            return AppStart.start(shadowOf(main).getNextStartedActivity());
        }
        return shown;
    }

    /** The 1:1 chat with the member named, from the chat's drawer; returns the chat it opens. */
    static Activity oneToOne(Activity chat, String name) throws Exception {
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // the screens started before
        }
        RecyclerView members = chat.findViewById(R.id.rv_un_chat_member_list);
        members.measure(0, 0);
        members.layout(0, 0, 600, 1200);
        ((android.view.View) AppStart.find(members, name).getParent()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // (a reused chat opens 50 ms later)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        AppStart.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return AppStart.start(shadowOf(chat).getNextStartedActivity());
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
    }

    static int count(Activity chat) {
        return ((RecyclerView) chat.findViewById(R.id.rv_chat_list)).getAdapter().getItemCount();
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "chan-";
        seed("chan");
        Activity main = AppStart.signIn("chan");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ListView talks = main.findViewById(R.id.lv_main_talk_list);
        int party = 0;
        while (!String.valueOf(talks.getItemAtPosition(party)).startsWith("Party")) {
            party++;
        }
        talks.performItemClick(null, party, party);
        Activity group = AppStart.start(shadowOf(main).getNextStartedActivity());
        AppStart.show(group, null, "party talk");
        // the drawer's invite: the character search (request 1009) finds one to check, who joins the party
        group.findViewById(R.id.tv_un_chat_invite_btn).performClick();
        Activity invite = AppStart.start(shadowOf(group).getNextStartedActivity());
        AppStart.clickText(invite, invite.getString(R.string.search));
        Intent searching = shadowOf(invite).getNextStartedActivity();
        Activity search = AppStart.start(searching);
        Object found = AppStartChars.checkFirstFound(search, "Ay");
        shadowOf(search).clickMenuItem(R.id.action_finish);
        shadowOf(invite).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppStart.show(invite, null, "invite into the party: " + found + " checked");
        ((Toolbar) invite.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_finish).getActionView().performClick();
        AppStart.waitFor(invite::isFinishing);
        System.out.println("party members on the chat server: " + AppStart.chat.members("party-chan"));
        // the open party chat follows the invite: its title and the drawer's members
        Toolbar bar = group.findViewById(R.id.tb_un_chat);
        AppStart.waitFor(() -> String.valueOf(bar.getTitle()).endsWith("(4)"));
        showDrawer(group, "party after the invite");
        // Bryn writes in the party: the push's tap goes through the app's start to the party chat, whole
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        Bundle data = new Bundle();
        String[] push = {"channel_id", "party-chan", "from", "other-chan-l2m", "owner_char_id", "chan-l2m-1", "sender_name", "Bryn",
                "title", "Bryn", "message", "Who brings the potions?", "msg_seq", "1", "timestamp", String.valueOf(System.currentTimeMillis())};
        for (int i = 0; i < push.length; i += 2) {
            data.putString(push[i], push[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AppStart.waitFor(() -> shadowOf(notifications).getNotification("party-chan".hashCode()) != null);
        Activity pushed = follow(shadowOf(shadowOf(notifications).getNotification("party-chan".hashCode()).contentIntent).getSavedIntent());
        showDrawer(pushed, "party from its push");
        // a text shared from another app into the 1:1 with Dara is in Ayla's own chat
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before
        }
        Activity linkage = AppStart.start(new Intent(Intent.ACTION_SEND).setClassName(app, "com.sybenex.community.activity.ExternalLinkageActivity")
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Meet at the Gludio gate"));
        Activity share = follow(shadowOf(linkage).getNextStartedActivity());
        ((androidx.viewpager.widget.ViewPager) share.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapRow(share, "OneToOne: Ayla, Dara");
        AppStart.show(share, null, "share into the 1:1 with Dara");
        ((Toolbar) share.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0);
        AppStart.waitFor(share::isFinishing);
        System.out.println("on the chat server: " + AppStart.chat.messages("duo-chan").size() + " message");
        tapRow(main, "OneToOne: Ayla, Dara");
        AppStart.show(AppStart.start(shadowOf(main).getNextStartedActivity()), null, "Ayla's 1:1 with Dara after the share");
        Activity chat = oneToOne(group, "Cato");
        String channelId = chat.getIntent().getStringExtra("com.sybenex.community.intent.channelId");
        send(chat, "   ");
        send(chat, "Hello Cato");
        send(chat, "See the picture");
        File image = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<com.sybenex.community.data.MediaItem> picked = new ArrayList<>();
        picked.add(picked(image.getPath()));
        chat.findViewById(R.id.btn_chat_image).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picked));
        AppStart.waitFor(() -> AppStart.chat.messages(channelId).size() == 3);
        AppStart.waitFor(() -> {
            android.widget.ImageView shown = chat.findViewById(R.id.contents_image);
            return shown != null && shown.getDrawable() != null;
        });
        AppStart.show(chat, null, "1:1 with Cato: " + count(chat) + " messages, " + AppStart.chat.messages(channelId).size() + " on the chat server");
        // the album from the drawer, and its pager
        chat.findViewById(R.id.tv_un_chat_album_btn).performClick();
        Activity album = AppStart.start(shadowOf(chat).getNextStartedActivity());
        GridView grid = album.findViewById(R.id.gridGallery);
        AppStart.show(album, null, "album: " + grid.getCount() + " image");
        grid.performItemClick(null, 0, 0);
        AppStart.show(AppStart.start(shadowOf(album).getNextStartedActivity()), null, "album pager");
        // the chat exported to a file
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        OneTimeWorkRequest export = new OneTimeWorkRequest.Builder(ExportWorker.class).setInputData(new Data.Builder()
                .putString("com.sybenex.community.intent.characterId", "chan-l2m-1")
                .putString("com.sybenex.community.intent.channelId", channelId).build()).build();
        WorkManager.getInstance(app).enqueue(export);
        WorkInfo[] info = new WorkInfo[1];
        for (int i = 0; i < 6 && (info[0] == null || !info[0].getState().isFinished()); i++) {
            AppStart.waitFor(() -> (info[0] = getInfo(app, export)) != null && info[0].getState().isFinished());
        }
        String path = info[0].getOutputData().getString("filePath");
        System.out.println("export " + info[0].getState() + ": " + path + "\n" + Files.readString(new File(path).toPath()));
        // a second 1:1 with Cato reuses the chat
        Activity again = oneToOne(chat, "Cato");
        System.out.println("second 1:1 with Cato: " + again.getIntent().getStringExtra("com.sybenex.community.intent.channelId")
                + " (first " + channelId + ")");
        AppStart.show(again, null, "the same 1:1 chat");
        // leave
        again.findViewById(R.id.tv_un_chat_leave_btn).performClick();
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(again::isFinishing);
        System.out.println("left: " + again.isFinishing() + ", chat kept: "
                + (ChannelRepository.findChannel("chan-l2m-1", channelId) != null));
        // the settings' game order: Ayden checked and Aysha unchecked are what the picker shows checked when opened again
        AppStart.clickText(main, app.getString(R.string.settings));
        Activity setting = AppStart.start(shadowOf(main).getNextStartedActivity());
        Activity picker = gameOrder(setting);
        AppStart.clickText(picker, "Ayden (Giran)");
        AppStart.clickText(picker, "Aysha (Siel)");
        AppStart.show(picker, null, "game order: Ayden checked, Aysha unchecked");
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        AppStart.waitFor(picker::isFinishing);
        AppStart.show(gameOrder(setting), null, "game order opened again");
    }

    /** The settings' game order (the character picker), its characters loaded; prints the checked ones. */
    static Activity gameOrder(Activity setting) throws Exception {
        ((android.view.View) AppStart.find(setting.getWindow().getDecorView(), setting.getString(R.string.setting_game_order)).getParent()).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(setting).getNextStartedActivity();
        }
        Activity picker = AppStart.start(next);
        RecyclerView list = picker.findViewById(R.id.rv_character_select_list);
        AppStart.waitFor(() -> list.getAdapter() != null);
        java.util.List<String> checked = new ArrayList<>();
        for (Object one : ((com.sybenex.community.adapter.CharacterSelectAdapter) list.getAdapter()).getSelectedCharacters().values()) {
            checked.add(((com.sybenex.community.data.Character) one).getCharacterName());
        }
        java.util.Collections.sort(checked);
        System.out.println("game order checked: " + checked);
        return picker;
    }

    static WorkInfo getInfo(Application app, OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            return null;
        }
    }
}

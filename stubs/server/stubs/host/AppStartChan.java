// The channel chat walk of the start command: the user's party talk opens from the main screen; its
// invite finds a character in the character search and adds it to the party; a 1:1 chat is created with a member from the drawer; two messages (an empty one is not sent) and an
// image (the gallery picker's result handed in) go to the chat stand-in; the album and its pager show
// the image; ExportWorker writes the chat to a file; a second 1:1 with the same member reuses the
// chat; the chat is left.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sybenex.community.R;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.utils.ExportWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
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

    /** Seeds the characters of AppStartChars and a party talk of {@code user}'s first with Bryn and Cato. */
    public static void seed(String user) throws Exception {
        AppStartChars.seed(user);
        AppStart.chat.setName("cato-" + user, "Cato");
        AppStart.chat.addChannel("party-" + user, "Party", user + "-l2m-1", "other-" + user + "-l2m", "cato-" + user);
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
    }

    static WorkInfo getInfo(Application app, OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Covers the normal chat screen on a one-to-one channel and on a party channel, seeded the same
 * way on the chat stub and in ChannelRepository for the single character me. The first test sends
 * text and an image and checks the server, the database and the rendered rows. It then covers the
 * date bar timing, in-chat search and delete-all. The other tests check that a one-to-one chat
 * with a member is reused or created, and that leaving removes the channel. Opening a new activity
 * on the same channel shows what the screen reloads from storage.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.utils.ChannelStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.chat.ChatServer;
import stubs.host.AppStart;
import stubs.host.AppStartChan;

@RunWith(RobolectricTestRunner.class)
public class UnitedChatActivityTest {
    /**
     * me is the only character in ChannelStore; bo shares the one-to-one talk, and cy is only in
     * the party.
     */
    private final Character me = character("me", "Ada");
    private final Character bo = character("bo", "Bo");
    private final Character cy = character("cy", "Cy");
    private ChatServer chat;
    private Application app;
    private String talk;

    private static Character character(String key, String name) {
        // characterId equals the key, so the "me" passed as characterId in open matches this
        // character.
        return new Gson().fromJson("{characterKey:'" + key + "',characterId:'" + key + "',characterName:'" + name + "',gameCode:'l2m'}", Character.class);
    }

    @Before
    public void setUp() throws Exception {
        app = AppStart.prepare();
        chat = AppStart.chat;
        ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<>(List.of(me)));
        // The nanoTime suffix gives each test its own one-to-one channel id.
        talk = "talk-" + System.nanoTime();
        chat.addChannel(talk, "OneToOne", "me", "bo");
        chat.addChannel("party", "Party", "me", "bo", "cy");
        ChannelRepository.setChannels(List.of(new Channel(talk, "me", "OneToOne", new ArrayList<>(List.of(me, bo))),
                new Channel("party", "me", "Party", new ArrayList<>(List.of(me, bo, cy)))));
    }

    /**
     * Each call builds a new activity, so calling it again shows what a fresh screen loads for the
     * channel.
     */
    private UnitedChatActivity open(String channelId) {
        return Robolectric.buildActivity(UnitedChatActivity.class, new Intent()
                .putExtra("com.sybenex.community.intent.channelId", channelId)
                .putExtra("com.sybenex.community.intent.characterId", "me")
                .putExtra("com.sybenex.community.intent.type", UnitedChatActivity.ChatType.NORMAL)).setup().get();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
    }

    /**
     * The rows stored for the one-to-one channel, in the order the query returns them.
     */
    private List<ChannelMessage> stored() throws Exception {
        return DatabaseHelper.getInstance(app).getMessageDao().queryForEq("channelId", talk);
    }

    @Test
    public void sendsTextAndImagesKeepsThemAndClears() throws Exception {
        UnitedChatActivity activity = open(talk);
        // A one-to-one chat is titled with the other member's name.
        assertEquals("Bo", activity.getSupportActionBar().getTitle());
        // The blank text is sent first, so if it went out it would be message 0 and fail the text
        // check below.
        send(activity, "  ");
        send(activity, "Hello Bo");
        File image = new File(app.getCacheDir(), "a.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        ArrayList<com.sybenex.community.data.MediaItem> picked = new ArrayList<>(List.of(AppStartChan.picked(image.getPath())));
        activity.findViewById(R.id.btn_chat_image).performClick();
        // The picker is answered with RESULT_OK and the picked list in its data extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picked));
        // Waits until the second server message carries its one file, not just until two messages
        // exist.
        AppStart.waitFor(() -> chat.messages(talk).size() == 2 && chat.messages(talk).get(1).files.size() == 1);
        // a blank text is not sent; the text and the image reach the server and stay in the database
        assertEquals("Hello Bo", chat.messages(talk).get(0).text);
        assertEquals(2, stored().size());
        assertEquals("done", stored().get(0).getSuccessType());
        // The stored image URL points to the chat stub's file path.
        assertTrue(stored().get(1).getContentsUrl().startsWith(chat.url() + "/file/"));
        RecyclerView list = activity.findViewById(R.id.rv_chat_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // the rows: the day above the first, the text, the image
        shadowOf(Looper.getMainLooper()).idle();
        View text = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hello Bo", ((TextView) text.findViewById(R.id.tv_item_chat_message)).getText().toString());
        assertEquals(View.VISIBLE, text.findViewById(R.id.rl_item_chat_date_layout).getVisibility());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.rl_item_chat_date_layout).getVisibility());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_item_chat_images)).getChildCount());
        // the date bar shows as the list starts scrolling, stays while it scrolls, and hides a second after it stops
        View dateBar = activity.findViewById(R.id.rl_chat_date_toggle_view);
        activity.onDateToggle(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dateBar.getVisibility());
        activity.showDateText("2024-05-01");
        activity.onDateToggle(true);
        // Two seconds pass the one-second delay; after a true toggle the bar stays shown, and only
        // the false toggle starts the hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, dateBar.getVisibility());
        activity.onDateToggle(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, dateBar.getVisibility());
        // in-chat search lists the messages holding the word
        ((EditText) activity.findViewById(R.id.et_chat_search)).setText("hello");
        assertEquals(1, list.getAdapter().getItemCount());

        // "delete all" marks every message deleted; a new screen lists none
        activity.findViewById(R.id.tv_un_chat_all_delete_btn).performClick();
        // The first item of the delete dialog is chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(stored().get(0).isDelete() && stored().get(1).isDelete());
        // A freshly opened screen skips messages marked deleted, so its list is empty.
        assertEquals(0, ((RecyclerView) open(talk).findViewById(R.id.rv_chat_list)).getAdapter().getItemCount());
    }

    @Test
    public void oneToOneWithAMemberIsReusedOrCreated() throws Exception {
        UnitedChatActivity party = open("party");
        // bo already shares talk with me, so the started chat carries talk's id; 100 ms of idling
        // lets it start.
        party.startOneToOneChat(bo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(talk, shadowOf(party).getNextStartedActivity().getStringExtra("com.sybenex.community.intent.channelId"));

        UnitedChatActivity again = open("party");
        // cy has no one-to-one with me, so a channel must be created first; the test waits until
        // an activity has been started.
        again.startOneToOneChat(cy);
        AppStart.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        String created = shadowOf(again).getNextStartedActivity().getStringExtra("com.sybenex.community.intent.channelId");
        assertFalse(created.equals(talk) || created.equals("party"));
        Channel channel = ChannelRepository.findChannel("me", created);
        assertEquals("OneToOne", channel.getChannelType());
        // The new channel is saved once in the channel table.
        assertEquals(1, DatabaseHelper.getInstance(app).getChannelDao().queryForEq("channelId", created).size());
    }

    @Test
    public void leaveRemovesTheChannel() {
        UnitedChatActivity activity = open(talk);
        activity.findViewById(R.id.tv_un_chat_leave_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor can throw InterruptedException, and this test declares no throws, so the
        // exception is rethrown as an AssertionError.
        try {
            AppStart.waitFor(activity::isFinishing);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(activity.isFinishing());
        // After leaving, the repository no longer finds the channel for me.
        assertNull(ChannelRepository.findChannel("me", talk));
    }
}

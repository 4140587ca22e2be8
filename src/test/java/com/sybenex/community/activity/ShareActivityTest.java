/*
 * Tests the share screen that receives text or images from another app. The screen sends them to a
 * checked chat channel or to a checked person. Each test seeds the chat stub and ChannelRepository
 * with the same one-to-one and clan channels for the user's only character. It then opens the
 * screen with a share intent, checks a row on one tab and taps send. The tests check what the chat
 * stub received, which channel was reused or created, and what the local database stored.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.chat.ChatServer;
import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * me is set as the signed-in user's only character; bo and cy are the other members.
     */
    private final Character me = character("me", "Ada");
    private final Character bo = character("bo", "Bo");
    private final Character cy = character("cy", "Cy");
    private ChatServer chat;
    private Application app;

    private static Character character(String key, String name) {
        // Gson reads this lenient JSON with single quotes and unquoted names, and the key doubles
        // as the alias.
        return new Gson().fromJson("{characterKey:'" + key + "',characterName:'" + name + "',alias:'" + key + "',gameCode:'l2m'}", Character.class);
    }

    @Before
    public void setUp() throws Exception {
        app = AppStart.prepare();
        chat = AppStart.chat;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<>(List.of(me)));
        // The nanoTime suffix gives each test its own one-to-one channel id.
        String talk = "talk-" + System.nanoTime();
        chat.addChannel(talk, "OneToOne", "me", "bo");
        chat.addChannel("clan", "Clan", "me", "bo", "cy");
        // Repository and chat stub get the same two channels with the same members, so what the
        // screen lists matches what the server accepts.
        ChannelRepository.setChannels(List.of(new Channel(talk, "me", "OneToOne", new ArrayList<>(List.of(me, bo))),
                new Channel("clan", "me", "Clan", new ArrayList<>(List.of(me, bo, cy)))));
    }

    /** Checks the row of the tab's list that names who, then taps the send action. */
    private ShareActivity share(Intent intent, int tab, String who) throws Exception {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        activity.viewPager.setCurrentItem(tab);
        // Changing the tab and then idling the main looper lets the pager attach that tab's
        // fragment before its view is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.pagerAdapter.makeFragmentTag(R.id.view_pager, tab)).getView();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row whose text starts with who is clicked, so a prefix shared by two rows
            // checks both.
            if (list.getItemAtPosition(i).toString().startsWith(who)) {
                list.performItemClick(null, i, i);
            }
        }
        // the send action is enabled by the checked items
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0));
        return activity;
    }

    private static Intent text(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private ChannelMessage stored(String channelId) {
        try {
            // The checked SQLException is wrapped so this can run inside waitFor lambdas; get(0)
            // throws if nothing is stored for the channel yet.
            return DatabaseHelper.getInstance(app).getMessageDao().queryForEq("channelId", channelId).get(0);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void textGoesIntoTheCheckedTalk() throws Exception {
        // At the start this is the seeded one-to-one channel, the only talk channel, as the size
        // check of 1 in the next test shows.
        String talk = ChannelRepository.getTalkChannels(me).get(0).getChannelId();
        // Tab 1 lists channels, and the row is matched by its leading channel type.
        ShareActivity activity = share(text("hello"), 1, "OneToOne");
        AppStart.waitFor(() -> chat.messages(talk).size() == 1);
        assertEquals("hello", chat.messages(talk).get(0).text);
        assertEquals("me", chat.messages(talk).get(0).userKey);
        assertTrue(activity.isFinishing());
        // kept in the sender's own chat, marked sent once the server answered
        AppStart.waitFor(() -> stored(talk).getSuccessType().equals("done"));
        assertEquals("hello", stored(talk).getMessage());
        assertEquals("done", stored(talk).getSuccessType());
    }

    @Test
    public void checkedPersonGetsTheExistingOneToOneTalk() throws Exception {
        String talk = ChannelRepository.getTalkChannels(me).get(0).getChannelId();
        // Tab 0 lists people, and checking Bo must reuse the talk that already exists, so the talk
        // count stays 1.
        ShareActivity activity = share(text("hi bo"), 0, "Bo");
        AppStart.waitFor(activity::isFinishing);
        assertEquals("hi bo", chat.messages(talk).get(0).text);
        assertEquals(1, ChannelRepository.getTalkChannels(me).size());
    }

    @Test
    public void imagesGoIntoANewTalkWithTheCheckedPerson() throws Exception {
        ArrayList<Uri> images = new ArrayList<>();
        // Each file holds its own name as bytes, so the bytes the server received can be matched
        // to the file.
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(app.getCacheDir(), name);
            Files.write(file.toPath(), name.getBytes());
            images.add(Uri.fromFile(file));
        }
        ShareActivity activity = share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, images), 0, "Cy");
        AppStart.waitFor(activity::isFinishing);
        // With no talk with Cy, a new one is created and comes second after the seeded talk.
        Channel created = ChannelRepository.getTalkChannels(me).get(1);
        assertEquals("OneToOne", created.getChannelType());
        assertEquals(java.util.Set.of("me", "cy"), chat.members(created.getChannelId()));
        ChatServer.Message sent = chat.messages(created.getChannelId()).get(0);
        assertEquals(List.of("a.png", "b.png"), sent.fileNames);
        assertEquals("b.png", new String(sent.files.get(1)));
        // One stored message carries both images, with two content URLs joined by a comma.
        ChannelMessage stored = DatabaseHelper.getInstance(app).getMessageDao().queryForAll().get(0);
        assertEquals("done", stored.getSuccessType());
        assertEquals(2, stored.getContentsUrl().split(",").length);
        assertEquals(created.getChannelId(), DatabaseHelper.getInstance(app).getChannelDao().queryForAll().get(0).getChannelId());
    }

    @Test
    public void blockedSenderIsTold() throws Exception {
        String talk = ChannelRepository.getTalkChannels(me).get(0).getChannelId();
        // The chat stub blocks me in that channel, so the screen must show the block message and
        // the stub records no message.
        chat.block(talk, "me");
        share(text("hello"), 1, "OneToOne");
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.chat_block_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(chat.messages(talk).isEmpty());
    }
}

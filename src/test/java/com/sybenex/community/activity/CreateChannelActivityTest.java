/*
 * Robolectric tests of the screen that picks characters either to invite into a chat or to start a
 * chat with, run against the stub ChatServer from AppStart. setUp registers the same three
 * channels on the chat server and in ChannelRepository: two one-to-one talks and a party, each
 * including "me". In invite mode, reached from a chat's invite button, the candidates are talk
 * partners not yet in that chat. Inviting into the party adds a member, while inviting into a talk
 * of two creates a new channel. In create mode, picking one partner reuses the existing talk, and
 * a character returned from search starts a new one.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.utils.CharacterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.chat.ChatServer;
import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CreateChannelActivityTest {
    /**
     * All four characters share game code "l2m". "me" is the user's own character.
     */
    private final Character me = character("me", "Ada");
    private final Character bo = character("bo", "Bo");
    private final Character cy = character("cy", "Cy");
    private final Character dee = character("dee", "Dee");
    private ChatServer chat;

    /**
     * The key and the id get the same value.
     */
    private static Character character(String key, String name) {
        return new Gson().fromJson("{characterKey:'" + key + "',characterId:'" + key + "',characterName:'" + name + "',gameCode:'l2m'}", Character.class);
    }

    @Before
    public void setUp() throws Exception {
        // prepare runs first so that AppStart.chat exists when it is read.
        AppStart.prepare();
        chat = AppStart.chat;
        // The store's character list holds only "me".
        ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<>(List.of(me)));
        chat.addChannel("talk-bo", "OneToOne", "me", "bo");
        chat.addChannel("talk-dee", "OneToOne", "me", "dee");
        chat.addChannel("party", "Party", "me", "bo", "cy");
        // The repository holds the same three channels with Character members. Each List.of is
        // wrapped in an ArrayList so the member lists are mutable.
        ChannelRepository.setChannels(List.of(new Channel("talk-bo", "me", "OneToOne", new ArrayList<>(List.of(me, bo))),
                new Channel("talk-dee", "me", "OneToOne", new ArrayList<>(List.of(me, dee))),
                new Channel("party", "me", "Party", new ArrayList<>(List.of(me, bo, cy)))));
    }

    /**
     * Idling the main looper after setup runs posted work, so the list is filled before the test
     * reads it.
     */
    private static CreateChannelActivity open(Intent intent) {
        CreateChannelActivity activity = Robolectric.buildActivity(CreateChannelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The chat that invite opened. */
    private static UnitedChatActivity inviting;

    /** The chat's invite button opens the screen for that chat. */
    private static CreateChannelActivity invite(String channelId) {
        // The chat is kept in a static field so the test can check its title and members after the
        // invite screen closes.
        UnitedChatActivity chat = inviting = Robolectric.buildActivity(UnitedChatActivity.class, new Intent()
                .putExtra("com.sybenex.community.intent.channelId", channelId)
                .putExtra("com.sybenex.community.intent.characterId", "me")
                .putExtra("com.sybenex.community.intent.type", UnitedChatActivity.ChatType.NORMAL)).setup().get();
        chat.findViewById(R.id.tv_un_chat_invite_btn).performClick();
        return open(shadowOf(chat).getNextStartedActivity());
    }

    /**
     * The candidate list is the first child of the fragment container.
     */
    private static ListView list(Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(R.id.layout_fragment_container)).getChildAt(0);
    }

    /**
     * The tests click the item's action view, not the item; its count text shows how many
     * characters are checked.
     */
    private static MenuItem finish(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_finish);
    }

    /**
     * The wait idles the main looper in 100 ms steps until the screen starts an activity, so
     * delayed posts get to run. It then returns the started intent's channel id.
     */
    private static String opened(Activity activity) throws InterruptedException {
        AppStart.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity().getStringExtra("com.sybenex.community.intent.channelId");
    }

    @Test
    public void invitesIntoTheChatOrMakesANewChatOfATalkOfTwo() throws Exception {
        CreateChannelActivity party = invite("party");
        // the talk partners who are not in the chat yet; nothing checked, nothing to send
        assertEquals(1, list(party).getCount());
        assertFalse(finish(party).isEnabled());
        AppStart.tap(list(party), "Dee");
        assertTrue(finish(party).isEnabled());
        assertEquals("1", ((TextView) finish(party).getActionView().findViewById(R.id.tv_create_channel_menu_count)).getText().toString());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) party.findViewById(R.id.selected_char_list_view)).getAdapter().getItemCount());
        finish(party).getActionView().performClick();
        AppStart.waitFor(party::isFinishing);
        assertTrue(chat.members("party").contains("dee"));
        // the open chat follows: its title and members
        UnitedChatActivity open = inviting;
        // The party had three members, so after Dee joins the title ends in "(4)".
        AppStart.waitFor(() -> String.valueOf(open.getSupportActionBar().getTitle()).endsWith("(4)"));
        assertEquals(open.getString(R.string.group_talk) + "(4)", open.getSupportActionBar().getTitle());
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) open.findViewById(R.id.rv_un_chat_member_list)).getAdapter().getItemCount());

        // a talk of two gets a new chat of the three
        CreateChannelActivity talk = invite("talk-bo");
        AppStart.tap(list(talk), "Dee");
        finish(talk).getActionView().performClick();
        String created = opened(talk);
        assertEquals(Set.of("me", "bo", "dee"), chat.members(created));
        // The created channel is added to the repository under "me".
        assertTrue(ChannelRepository.getChannels(me).contains(ChannelRepository.findChannel("me", created)));
    }

    @Test
    public void theListOfTalkPartnersOutlivesARotation() {
        Intent intent = new Intent().putExtra("com.sybenex.community.intent.data_character", me)
                .putExtra("com.sybenex.community.intent.mode", CreateChannelActivity.Mode.CREATE);
        // recreate destroys and rebuilds the activity as a rotation does. Partners: bo from
        // talk-bo, dee from talk-dee, and bo and cy from party, which makes three distinct
        // characters.
        CreateChannelActivity rotated = Robolectric.buildActivity(CreateChannelActivity.class, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list(rotated).getCount());
    }

    @Test
    public void createReusesTheTalkOfTwoOrStartsOneWithTheCharacterSearchedFor() throws Exception {
        Intent intent = new Intent().putExtra("com.sybenex.community.intent.data_character", me)
                .putExtra("com.sybenex.community.intent.mode", CreateChannelActivity.Mode.CREATE);
        CreateChannelActivity reuse = open(intent);
        assertEquals(3, list(reuse).getCount());
        AppStart.tap(list(reuse), "Bo");
        finish(reuse).getActionView().performClick();
        // Picking Bo alone returns the existing "talk-bo" instead of a new channel.
        assertEquals("talk-bo", opened(reuse));

        CreateChannelActivity create = open(intent);
        AppStart.clickText(create, create.getString(R.string.search));
        Intent search = shadowOf(create).getNextStartedActivity();
        assertEquals(SearchCharacterActivity.class.getName(), search.getComponent().getClassName());
        // The search result is a map from CharacterUtils.key to the character, sent as JSON in the
        // data extra. receiveResult delivers it as if the search screen had returned.
        LinkedHashMap<String, Character> chosen = new LinkedHashMap<>();
        chosen.put(CharacterUtils.key(cy), cy);
        shadowOf(create).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("com.sybenex.community.intent.data", new Gson().toJson(chosen)));
        assertEquals("1", ((TextView) finish(create).getActionView().findViewById(R.id.tv_create_channel_menu_count)).getText().toString());
        finish(create).getActionView().performClick();
        String created = opened(create);
        // The new channel holds only me and cy, because cy had no talk of two with me to reuse.
        assertEquals(Set.of("me", "cy"), chat.members(created));
    }
}

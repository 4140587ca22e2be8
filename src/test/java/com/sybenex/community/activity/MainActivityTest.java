/*
 * Checks what MainActivity shows and what it starts. The first two tests seed accounts through
 * AppStartChars or AppStartClan, sign in, and then read the group list of characters and the talk
 * list. Clicks on those lists must start CreateChannelActivity or UnitedChatActivity with the
 * right extras. The third test builds MainActivity directly with intents whose "type" extra is
 * share or talk, checks where it forwards them, and then calls onClickSetting.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sybenex.community.R;
import com.sybenex.community.data.AionCharacter;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ChannelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;
import stubs.host.AppStartChars;
import stubs.host.AppStartClan;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsTheCharactersAndTalksLoadedAtSignIn() throws Exception {
        AppStartChars.seed("dana");
        android.app.Activity main = AppStart.signIn("dana");
        ListView groups = main.findViewById(R.id.lv_main_group_list);
        // The group list has four entries, and the third is labelled "Aymar (Deportation)".
        assertEquals(4, groups.getAdapter().getCount());
        assertEquals("Aymar (Deportation)", groups.getAdapter().getItem(2));
        // ChannelStore holds the characters loaded at sign-in, among them an AionCharacter whose
        // race name is Elyos.
        assertTrue(ChannelStore.getInstance().getCharacters().stream().anyMatch(c -> c instanceof AionCharacter
                && "Elyos".equals(((AionCharacter) c).getRaceName())));
        ListView talks = main.findViewById(R.id.lv_main_talk_list);
        // Talks are listed as "<kind>: <members>", and the test's loop below relies on that
        // format.
        assertEquals("OneToOne: Ayla, Bryn", talks.getAdapter().getItem(0));
    }

    @Test
    public void aCharacterStartsANewChatAndATalkOpensAsItsKindOfChat() throws Exception {
        android.app.Activity main = AppStartClan.signIn("cleo");
        ListView groups = main.findViewById(R.id.lv_main_group_list);
        // Position 1 of the group list is the character Ayden, and clicking it starts
        // CreateChannelActivity in CREATE mode for that character.
        groups.performItemClick(null, 1, 1);
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateChannelActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(CreateChannelActivity.Mode.CREATE, create.getSerializableExtra("com.sybenex.community.intent.mode"));
        assertEquals("Ayden", ((Character) create.getSerializableExtra("com.sybenex.community.intent.data_character")).getCharacterName());
        ListView talks = main.findViewById(R.id.lv_main_talk_list);
        assertEquals(3, talks.getCount());
        for (int i = 0; i < talks.getCount(); i++) {
            talks.performItemClick(null, i, i);
            Intent chat = shadowOf(main).getNextStartedActivity();
            // The kind is the text before the first colon, so "Clan: ..." maps to CLAN, "World:
            // ..." to WORLD, and any other kind to NORMAL.
            String kind = String.valueOf(talks.getItemAtPosition(i)).split(":")[0];
            assertEquals(kind.equals("Clan") ? UnitedChatActivity.ChatType.CLAN : kind.equals("World") ? UnitedChatActivity.ChatType.WORLD
                    : UnitedChatActivity.ChatType.NORMAL, chat.getSerializableExtra("com.sybenex.community.intent.type"));
            // the world chat is handed its channel
            assertEquals(kind.equals("World") ? "world-cleo" : null, chat.getSerializableExtra("com.sybenex.community.intent.data_channel") == null
                    ? null : ((Channel) chat.getSerializableExtra("com.sybenex.community.intent.data_channel")).getChannelId());
        }
    }

    @Test
    public void handsOnSharesAndTalksAndOpensSettings() throws Exception {
        AppStart.prepare();
        // With type "share", MainActivity passes the text share on to ShareActivity.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "hi").putExtra("type", "share");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.sybenex.community.activity.ShareActivity", next.getComponent().getClassName());
        assertEquals("hi", next.getStringExtra(Intent.EXTRA_TEXT));

        // With type "talk", the channelId extra is passed on under the namespaced key, and the
        // chat opens as NORMAL.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", "talk").putExtra("channelId", "ch-7")).setup().get();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.sybenex.community.activity.UnitedChatActivity", next.getComponent().getClassName());
        assertEquals("ch-7", next.getStringExtra("com.sybenex.community.intent.channelId"));
        assertEquals(UnitedChatActivity.ChatType.NORMAL, next.getSerializableExtra("com.sybenex.community.intent.type"));

        // onClickSetting takes a null view here and starts an activity for result with request
        // code 1008.
        main.onClickSetting(null);
        assertEquals(1008, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }
}

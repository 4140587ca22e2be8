/*
 * Exercises LimeChatActivity against the lime server run by AppStart. Messages go both ways
 * between an owner and a member of one open group, and the owner passes ownership from the members
 * drawer. Drawer rows start the settings and invitation screens. A message is listed once when two
 * refreshes overlap. A LimeChannel stored through ORMLite keeps its read count visibility flag.
 * Helpers turn callbacks into groups (call), register characters, open the chat on a group's first
 * channel, send a message and tap drawer rows.
 */
package com.sybenex.community.view.chat.lime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.google.gson.JsonObject;
import com.sybenex.community.LimeGroupManager;
import com.sybenex.community.R;
import com.sybenex.community.activity.LimeCreateChatActivity;
import com.sybenex.community.activity.LimeInviteOpenChannelActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.data.lime.LimeGroup;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.LimeResponse;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LimeChatActivityTest {
    /**
     * The passed callback stores the response and ignores the error. The method waits until a
     * response arrives and parses its "group" member into a LimeGroup.
     */
    private static LimeGroup call(java.util.function.Consumer<LimeApi.Callback> call) throws Exception {
        LimeResponse[] answer = new LimeResponse[1];
        call.accept((response, error) -> answer[0] = response);
        AppStart.waitFor(() -> answer[0] != null);
        return new Gson().fromJson(answer[0].getJsonData().get("group"), LimeGroup.class);
    }

    /**
     * Registers the character for user nina on the server and returns the matching client
     * Character, so both sides know the same id.
     */
    private static Character character(String id, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("gameCode", "l2m");
        json.addProperty("characterId", id);
        json.addProperty("gameUserId", id);
        json.addProperty("characterName", name);
        AppStart.lime.addCharacter("nina", "l2m", id, name, 1);
        return new Gson().fromJson(json, Character.class);
    }

    @Test
    public void messagesGoBothWaysAndTheOwnerPassesTheGroup() throws Exception {
        AppStart.prepare();
        MtalkLimeEnvironment.get().init(AppStart.lime.url(), "nina");
        // Both characters belong to the one user nina and share game code l2m.
        ConcurrentLinkedQueue<Character> mine = new ConcurrentLinkedQueue<>();
        mine.add(character("nina-1", "Nina"));
        mine.add(character("nina-2", "Nico"));
        ChannelStore.getInstance().setCharacters(mine);
        LimeGroup owned = call(cb -> LimeApi.createGroup("l2m", "nina-1", "Hall", "", "OPEN", "ALL", "", "", 10, "", false, null, cb));
        // nina-2 joins the group nina-1 created, and joined is that same group as seen by nina-2,
        // with its own group user id, used at 469.
        LimeGroup joined = call(cb -> LimeApi.joinOpenGroup(owned.getGroupId(), "l2m", 1, "nina-2", false, "", cb));
        // Both views of the group are put into LimeGroupManager before any chat activity is
        // opened.
        LimeGroupManager.putGroup(owned);
        LimeGroupManager.putGroup(joined);

        LimeChatActivity owner = open(owned);
        // send returns only once the owner's own list has grown, so the message was accepted.
        send(owner, "hello from Nina");
        LimeChatActivity member = open(joined);
        ListView memberMessages = member.findViewById(R.id.lv_lime_chat_messages);
        AppStart.waitFor(() -> memberMessages.getCount() == 1);
        // Rows read as "name: text", and the member sees only the owner's message.
        assertEquals("Nina: hello from Nina", memberMessages.getItemAtPosition(0));
        send(member, "hi Nina");
        ListView ownerMessages = owner.findViewById(R.id.lv_lime_chat_messages);
        ((LimeChatFragment) owner.getSupportFragmentManager().findFragmentById(R.id.fl_lime_chatroom_fragment)).refresh();
        AppStart.waitFor(() -> ownerMessages.getCount() == 2);
        // Position 1 is Nico's reply, after the owner's own message at 0.
        assertEquals("Nico: hi Nina", ownerMessages.getItemAtPosition(1));

        // members drawer: Nico's actions, pass owner, confirm
        shadowOf(owner).clickMenuItem(R.id.btn_navi_chatroom_participants);
        // Two members are expected, and row 1 is taken to be Nico.
        ListView members = owner.findViewById(R.id.lv_lime_list);
        AppStart.waitFor(() -> members.getCount() == 2);
        members.performItemClick(null, 1, 1);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // The loop finds the row whose text is "Pass owner"; pass stays -1 if there is none.
        int pass = -1;
        for (int i = 0; i < actions.getCount(); i++) {
            pass = "Pass owner".equals(actions.getItemAtPosition(i)) ? i : pass;
        }
        actions.performItemClick(null, pass, pass);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String nico = joined.getGroupUserId();
        // Roles are read from the server by group user id, and the test waits until Nico's turns
        // to OWNER before checking that Nina's became MEMBER.
        AppStart.waitFor(() -> "OWNER".equals(AppStart.lime.role(nico)));
        assertEquals("OWNER", AppStart.lime.role(nico));
        assertEquals("MEMBER", AppStart.lime.role(owned.getGroupUserId()));
    }

    @Test
    public void theDrawerLeadsToTheGroupSettingsAndTheInvitationUrl() throws Exception {
        LimeGroup owned = ninasHall();
        LimeChatActivity chat = open(owned);
        // The action bar title is the group name.
        assertEquals("Hall", chat.getSupportActionBar().getTitle());

        tapInDrawer(chat, "Open chat settings");
        ShadowActivity.IntentForResult settings = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LimeCreateChatActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The settings screen is started for a result with request code 1013. It carries the
        // group, matched here by group user id, and the character nina-1.
        assertEquals(1013, settings.requestCode);
        assertEquals(owned.getGroupUserId(), ((LimeGroup) settings.intent.getSerializableExtra("com.sybenex.community.intent.data")).getGroupUserId());
        assertEquals("nina-1", ((Character) settings.intent.getSerializableExtra("com.sybenex.community.intent.data_character")).getCharacterId());

        tapInDrawer(chat, "Invitation URL");
        // The invitation screen is started without a result and gets the group user id as a string
        // extra.
        Intent invite = shadowOf(chat).getNextStartedActivity();
        assertEquals(LimeInviteOpenChannelActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(owned.getGroupUserId(), invite.getStringExtra("com.sybenex.community.intent.groupUserId"));
    }

    @Test
    public void twoReadsUnderwayListANewMessageOnce() throws Exception {
        LimeGroup owned = ninasHall();
        LimeChatActivity chat = open(owned);
        String channelId = owned.getChannels().get(0).getChannelId();
        LimeChatFragment fragment = (LimeChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl_lime_chatroom_fragment);
        boolean[] done = new boolean[1];
        // The send and both refreshes are started without waiting.
        LimeApi.sendMessage(owned.getGroupUserId(), channelId, "hello", (response, error) -> { });
        fragment.refresh();
        fragment.refresh();
        // The callback of this later read is the test's signal to check the list.
        LimeApi.getMessages(owned.getGroupUserId(), channelId, 0, (response, error) -> done[0] = true);
        AppStart.waitFor(() -> done[0]);
        ListView messages = chat.findViewById(R.id.lv_lime_chat_messages);
        // One row, not two, shows that the overlapping refreshes did not list the message twice.
        assertEquals(1, messages.getCount());
        assertEquals("Nina: hello", messages.getItemAtPosition(0));
    }

    @Test
    public void aStoredChannelKeepsItsReadCountVisibility() throws Exception {
        // SQLiteDatabase.create(null) opens an in-memory database, so the table lives only for
        // this test.
        ConnectionSource source = new AndroidConnectionSource(SQLiteDatabase.create(null));
        TableUtils.createTable(source, LimeChannel.class);
        Dao<LimeChannel, Integer> dao = DaoManager.createDao(source, LimeChannel.class);
        LimeChannel channel = new LimeChannel();
        channel.setReadCntVisibility(true);
        dao.create(channel);
        // Reading the row back by the id that create assigned must keep the flag true.
        assertTrue(dao.queryForId(channel.getId()).getReadCntVisibility());
    }

    /** Nina, signed in with her one L2M character, owns the open group "Hall". */
    private static LimeGroup ninasHall() throws Exception {
        AppStart.prepare();
        MtalkLimeEnvironment.get().init(AppStart.lime.url(), "nina");
        // Nina has exactly one character, nina-1.
        ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<>(List.of(character("nina-1", "Nina"))));
        LimeGroup owned = call(cb -> LimeApi.createGroup("l2m", "nina-1", "Hall", "", "OPEN", "ALL", "", "", 10, "", false, null, cb));
        LimeGroupManager.putGroup(owned);
        return owned;
    }

    /** The settings button opens the channels drawer; the row of that text is tapped. */
    private static void tapInDrawer(LimeChatActivity chat, String row) throws Exception {
        chat.findViewById(R.id.lt_select_char_menu_container).performClick();
        ListView rows = chat.findViewById(R.id.lv_lime_list);
        AppStart.waitFor(() -> rows.getCount() > 0);
        // Every row whose text matches is tapped, because the loop does not stop at the first
        // match.
        for (int i = 0; i < rows.getCount(); i++) {
            if (row.equals(rows.getItemAtPosition(i))) {
                rows.performItemClick(null, i, i);
            }
        }
    }

    private static LimeChatActivity open(LimeGroup group) throws Exception {
        // Channel index 0 is the group's text channel, and setup brings the activity to the
        // resumed state.
        LimeChannel text = group.getChannels().get(0);
        LimeChatActivity activity = Robolectric.buildActivity(LimeChatActivity.class,
                new Intent().putExtra("com.sybenex.community.intent.data_channel", text)).setup().get();
        return activity;
    }

    private static void send(LimeChatActivity activity, String text) throws Exception {
        ListView list = activity.findViewById(R.id.lv_lime_chat_messages);
        // The count before sending is the baseline the wait at 556 compares against.
        int before = list.getCount();
        activity.<EditText>findViewById(R.id.et_lime_chat_input).setText(text);
        activity.findViewById(R.id.btn_lime_chat_send).performClick();
        AppStart.waitFor(() -> list.getCount() > before);
    }
}

/*
 * Runs LimeCreateChatActivity against the test Lime server. It opens the create screen for an OPEN
 * group with a character made from JSON, and checks that the camera gets a content uri. It then
 * checks that a one-letter name leaves create disabled and that an over-large member count is
 * cleared. The accepted second try creates the group and opens LimeChatActivity.
 * MtalkLimeEnvironment is initialised with the server url and user before the activity is built. A
 * final open-group list confirms that exactly one group exists and holds the accepted values.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.LimeResponse;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LimeCreateChatActivityTest {
    @Test
    public void refusesAOneByteNameAndCreatesTheGroupAsTheCharacter() throws Exception {
        AppStart.signIn("otto");
        MtalkLimeEnvironment.get().init(AppStart.lime.url(), "otto");
        JsonObject json = new JsonObject();
        json.addProperty("gameCode", "l2m");
        json.addProperty("characterId", "otto-1");
        json.addProperty("characterName", "Otto");
        // Gson fills the Character from the JSON, so only the game code, character id and
        // character name are set.
        Character otto = new Gson().fromJson(json, Character.class);
        LimeCreateChatActivity create = Robolectric.buildActivity(LimeCreateChatActivity.class, new Intent()
                .putExtra("com.sybenex.community.intent.data_character", otto)
                .putExtra("com.sybenex.community.intent.type", "OPEN")).setup().get();
        // the camera is handed a content uri of the app's file provider, not the private file
        create.findViewById(R.id.iv_create_open_group_thumb).performClick();
        // The first item of the thumbnail dialog is the one that leads to the camera intent
        // checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        EditText name = create.findViewById(R.id.et_create_open_group_name);
        EditText max = create.findViewById(R.id.et_create_open_group_max_count);

        // "R" is one character and one byte; "Ré" used later is two characters and, in UTF-8,
        // three bytes, and only the longer name enables create.
        name.setText("R");
        AppStart.waitFor(() -> true);
        assertFalse(((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_create).isEnabled());
        // Clicking the disabled item must not create anything, which the single group in the final
        // list confirms.
        shadowOf(create).clickMenuItem(R.id.action_create);
        max.setText("1001");
        // A count of 1001 is refused, so the field is left empty.
        assertEquals("", max.getText().toString());

        name.setText("Ré");
        max.setText("50");
        assertTrue(((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_create).isEnabled());
        shadowOf(create).clickMenuItem(R.id.action_create);
        // After the group is created the activity finishes and opens LimeChatActivity, whose
        // channel carries the character id as gameUserId.
        AppStart.waitFor(create::isFinishing);
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals("com.sybenex.community.view.chat.lime.LimeChatActivity", chat.getComponent().getClassName());
        LimeChannel channel = (LimeChannel) chat.getSerializableExtra("com.sybenex.community.intent.data_channel");
        assertEquals("otto-1", channel.getGameUserId());

        // only the second try reached the server: one open group, of Otto's game only, for 50
        LimeResponse[] list = new LimeResponse[1];
        // The groups are listed straight from the server, so the check does not depend on what the
        // activity keeps.
        LimeApi.requestOpenGroupList("OPEN", "CREATED", "", 30, (r, e) -> list[0] = r);
        AppStart.waitFor(() -> list[0] != null);
        JsonObject group = list[0].getJsonData().getAsJsonArray("groupList").get(0).getAsJsonObject();
        assertEquals(1, list[0].getJsonData().getAsJsonArray("groupList").size());
        assertEquals("Ré", group.get("name").getAsString());
        assertEquals(50, group.get("maxMemberCount").getAsInt());
        assertEquals("GAME", group.get("profileType").getAsString());
    }
}

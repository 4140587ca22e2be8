/*
 * Robolectric test of the character picker in two modes, using characters seeded by AppStartChars
 * and a game order stored in the "login_prefs" preferences. In single instant mode, one tap
 * returns the tapped character as a serializable extra. In multi mode, the user's current
 * characters start out checked, taps toggle them, and finish returns the final list and sends it
 * through LimeApi, whose recorded names the test reads. Opening the picker a third time shows that
 * the sent selection comes back checked.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.community.adapter.CharacterSelectAdapter;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.CharacterSelectGroup;
import com.sybenex.sdk.mtalk.lime.LimeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.host.AppStart;
import stubs.host.AppStartChars;

@RunWith(RobolectricTestRunner.class)
public class CharacterSelectActivityTest {
    /**
     * Intent extra key that selects the choice mode.
     */
    static final String MODE = "com.sybenex.community.intent.mode";
    /**
     * Extra key under which the result intent carries the chosen character or list.
     */
    static final String DATA = "com.sybenex.community.intent.data";

    /**
     * The characters load after setup and the adapter stays null until then, so open waits for it
     * before returning.
     */
    static CharacterSelectActivity open(Application app, CharacterSelectActivity.ChoiceMode mode) throws Exception {
        CharacterSelectActivity picker = Robolectric.buildActivity(CharacterSelectActivity.class,
                new Intent(app, CharacterSelectActivity.class).putExtra(MODE, mode)).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_character_select_list);
        AppStart.waitFor(() -> list.getAdapter() != null);
        return picker;
    }

    @Test
    public void groupsByTheSettingsGameOrderAndReturnsOneOrThree() throws Exception {
        // The user's characters are seeded before sign-in.
        AppStartChars.seed("eve");
        AppStart.signIn("eve");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The comma-separated game codes set the order the group titles must follow. apply writes
        // them before the picker opens.
        app.getSharedPreferences("login_prefs", 0).edit().putString("game_codes", "linm,aion,l2m").apply();

        CharacterSelectActivity single = open(app, CharacterSelectActivity.ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_WRITE_ARTICLE);
        CharacterSelectAdapter adapter = (CharacterSelectAdapter) ((RecyclerView) single.findViewById(R.id.rv_character_select_list)).getAdapter();
        assertEquals(List.of("linm", "aion", "l2m"), adapter.getGroups().stream().map(CharacterSelectGroup::getTitle).collect(Collectors.toList()));
        // In single mode a tap ends the picker at once with RESULT_OK.
        AppStart.clickText(single, "Ayden (Giran)");
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertEquals("Ayden", ((Character) shadowOf(single).getResultIntent().getSerializableExtra(DATA)).getCharacterName());

        CharacterSelectActivity multi = open(app, CharacterSelectActivity.ChoiceMode.CHOICE_MULTI);
        // the user's current characters (Ayla, Aymar, Aysha) come checked
        AppStart.clickText(multi, "Ayden (Giran)");
        AppStart.clickText(multi, "Aysha (Siel)");
        shadowOf(multi).clickMenuItem(R.id.action_finish);
        AppStart.waitFor(multi::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
        assertEquals(3, ((ArrayList<?>) shadowOf(multi).getResultIntent().getSerializableExtra(DATA)).size());
        // LimeApi.sent records the names that were sent. Sorting makes the comparison independent
        // of order.
        assertEquals(List.of("Ayden", "Ayla", "Aymar"), LimeApi.sent.stream().sorted().collect(Collectors.toList()));
        // opened again, the picker shows what was sent as checked
        CharacterSelectActivity again = open(app, CharacterSelectActivity.ChoiceMode.CHOICE_MULTI);
        adapter = (CharacterSelectAdapter) ((RecyclerView) again.findViewById(R.id.rv_character_select_list)).getAdapter();
        assertEquals(List.of("Ayden", "Ayla", "Aymar"), adapter.getSelectedCharacters().values().stream()
                .map(Character::getCharacterName).sorted().collect(Collectors.toList()));
    }
}

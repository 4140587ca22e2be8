/*
 * Checks that SelectedCharactersRecyclerView shows one row per checked character and that tapping
 * a row removes that character and reports the tapped view to the listener. Setting the same
 * checked map twice must not double the rows. The Ada character passed as the first argument of
 * setCheckedItems is not counted among the two rows.
 */
package com.sybenex.community.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.sybenex.community.data.Character;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectedCharactersRecyclerViewTest {
    /**
     * The JSON is parsed leniently by Gson, which is why the single quotes work.
     */
    private static Character character(String key, String name) {
        return new Gson().fromJson("{characterKey:'" + key + "',characterName:'" + name + "',gameCode:'l2m'}", Character.class);
    }

    @Test
    public void showsTheCheckedCharactersAndATapRemovesOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectedCharactersRecyclerView strip = new SelectedCharactersRecyclerView(activity);
        activity.setContentView(strip);
        LinkedHashMap<String, Character> checked = new LinkedHashMap<>();
        checked.put("bo", character("bo", "Bo"));
        checked.put("cy", character("cy", "Cy"));
        List<View> told = new ArrayList<>();
        strip.setOnItemClickListener(told::add);
        strip.setCheckedItems(character("me", "Ada"), checked);
        // Repeating the call with the same map must still leave two rows, as the assertion at 359
        // shows.
        strip.setCheckedItems(character("me", "Ada"), checked);
        // Idling the main looper lets the adapter update and lay out rows before any view holder
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, strip.getAdapter().getItemCount());

        // Position 0 is Bo because LinkedHashMap keeps insertion order.
        View bo = strip.findViewHolderForAdapterPosition(0).itemView;
        bo.performClick();
        // After the tap the checked map holds only Cy.
        assertEquals(List.of("Cy"), strip.getCheckedItems().values().stream().map(Character::getCharacterName).collect(java.util.stream.Collectors.toList()));
        // The listener got exactly one view, the one that was tapped.
        assertEquals(List.of(bo), told);
    }
}

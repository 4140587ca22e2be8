/*
 * Checks that the open group list loads groups thirty at a time and fetches the rest when
 * scrolled, and that joining a group limited to one game refuses another game's character. The
 * test creates 31 open groups, the last with "GAME" instead of "ALL". It hosts
 * LimeOpenGroupListFragment in a bare FragmentActivity and drives it through requestLimeGroupList,
 * row clicks and a simulated picker result in onActivityResult.
 */
package com.sybenex.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LimeOpenGroupListFragmentTest {
    /**
     * Builds a Character from JSON with the given game code, using the id as the name as well.
     */
    private static Character character(String game, String id) {
        JsonObject json = new JsonObject();
        json.addProperty("gameCode", game);
        json.addProperty("characterId", id);
        json.addProperty("characterName", id);
        return new Gson().fromJson(json, Character.class);
    }

    @Test
    public void pagesThirtyAtATimeAndRefusesAnotherGamesCharacter() throws Exception {
        AppStart.prepare();
        MtalkLimeEnvironment.get().init(AppStart.lime.url(), "pia");
        // The counter rises in every create callback, and the wait at 139 keeps the list from
        // loading before all 31 groups answered.
        int[] made = new int[1];
        // Only room 31 gets "GAME". Being the newest, it is expected at row 0, which is the row
        // clicked later.
        for (int i = 1; i <= 31; i++) {
            LimeApi.createGroup("l2m", "p-l2m", "Room " + i, "", "OPEN", i == 31 ? "GAME" : "ALL", "", "", 5, "", false, null,
                    (r, e) -> made[0]++);
        }
        AppStart.waitFor(() -> made[0] == 31);
        ConcurrentLinkedQueue<Character> mine = new ConcurrentLinkedQueue<>();
        mine.add(character("linm", "p-linm"));
        // At first the only character is one with game code linm.
        ChannelStore.getInstance().setCharacters(mine);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LimeOpenGroupListFragment list = LimeOpenGroupListFragment.newInstance("OPEN");
        // commitNow attaches the fragment at once, so requireView and requestLimeGroupList have a
        // view to work on.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.requestLimeGroupList(true, "", null);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        // The first page is expected to hold 30 of the 31 groups.
        AppStart.waitFor(() -> rows.getAdapter().getItemCount() == 30);
        assertEquals(30, rows.getAdapter().getItemCount());
        // Scrolling to position 29, the last row of the first page, is expected to load the next
        // page of one group.
        rows.scrollToPosition(29);
        AppStart.waitFor(() -> rows.getAdapter().getItemCount() == 31);
        assertEquals(31, rows.getAdapter().getItemCount());

        // the newest, of L2M characters only: the picker offers L2M alone, and a LINM character is refused
        rows.scrollToPosition(0);
        // After scrolling back, the wait makes sure a row is laid out before getChildAt(0).
        AppStart.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // without an L2M character the alert says so and no picker opens
        assertEquals("You need a L2M character to join this chat.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No activity was started for a result, so the refusal happened before any picker.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        // The l2m character is added to the same queue that was given to the store, and the next
        // click is expected to find it.
        mine.add(character("l2m", "p-l2m"));
        rows.getChildAt(0).performClick();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        // The picker is asked for game code l2m as the first entry of its array.
        assertEquals("l2m", picker.getStringArrayExtra("com.sybenex.community.intent.gameCode")[0]);
        // Request code 1002 with RESULT_OK feeds back a linm character, as if the picker had
        // returned one anyway, and the fragment must still refuse it.
        list.onActivityResult(1002, Activity.RESULT_OK,
                new Intent().putExtra("com.sybenex.community.intent.data", character("linm", "p-linm")));
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("another game's character", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

/*
 * Runs the character search screen for a seeded user, passing the user's own character and the
 * type GAME. A query of only spaces must be refused and leave the recent list empty. A partial
 * name must list just one match, which can be checked. Finishing must return that match as JSON. A
 * last search checks that a keyword with a bracket is kept unchanged as the newest history entry.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.view.SelectedCharactersRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;
import stubs.host.AppStartChars;

@RunWith(RobolectricTestRunner.class)
public class SearchCharacterActivityTest {
    @Test
    public void searchesTheGameByPartOfANameAndReturnsTheCheckedOnesButRefusesAnEmptyQuery() throws Exception {
        AppStartChars.seed("gil");
        AppStart.signIn("gil");
        // peek reads the head of the seeded character queue without removing it; that character is
        // the one handed to the screen.
        Character me = ChannelStore.getInstance().getCharacters().peek();
        SearchCharacterActivity search = Robolectric.buildActivity(SearchCharacterActivity.class, new Intent()
                .putExtra("com.sybenex.community.intent.data_character", me)
                .putExtra("com.sybenex.community.intent.type", "GAME")).setup().get();
        EditText input = search.findViewById(R.id.et_search_character_input);
        // The results list is the view of the fragment in the container, found through the
        // fragment manager.
        ListView results = (ListView) search.getSupportFragmentManager().findFragmentById(R.id.lt_fragment_container).getView();

        // A blank query, sent through the IME search action, adds nothing, so the recent list's
        // count stays 0.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.rv_search_recent_list)).getAdapter().getItemCount());

        input.setText("Ay");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results come from an asynchronous search, so the test waits for the first row before
        // counting.
        AppStart.waitFor(() -> results.getCount() > 0);
        // the user's own Ayla, LineageM's Aymar and AION's Aysha are left out
        assertEquals(1, results.getCount());
        assertEquals("Ayden (Giran)", results.getItemAtPosition(0));
        // Clicking the row checks it, so the selected-characters view then holds one checked item.
        results.performItemClick(results.getChildAt(0), 0, 0);
        AppStart.waitFor(() -> false);
        assertEquals(1, ((SelectedCharactersRecyclerView) search.findViewById(R.id.rv_selected_characters)).getCheckedItems().size());

        shadowOf(search).clickMenuItem(R.id.action_finish);
        // Finishing sets RESULT_OK and puts the checked characters in the data extra as JSON, so
        // the name appears in quotes.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertTrue(shadowOf(search).getResultIntent().getStringExtra("com.sybenex.community.intent.data").contains("\"Ayden\""));

        // a keyword with a bracket is stored whole in the recent history
        input.setText("[Ay");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        com.google.gson.JsonArray recent = ((com.sybenex.community.adapter.JsonArrayRecyclerViewAdapter)
                ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.rv_search_recent_list)).getAdapter()).getItems();
        // The newest keyword is the last element of the recent adapter's JSON array.
        assertEquals("[Ay", recent.get(recent.size() - 1).getAsString());
    }
}

/*
 * Exercises the search screen end to end on the AppStart stubs: an article is written to a new
 * board, the screen is opened for all types of search, and a partial query is typed. The test
 * first checks the server's suggestion list. It then checks that the recent-search history is
 * capped. Last, it checks that a search finds the article by a word that appears only in its text.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;

/** The search: suggestions from the server, the ten latest searches kept, the results of the chosen fields. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void suggestsKeepsTenRecentSearchesAndFindsByTitle() throws Exception {
        AppStart.signIn("hal");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        Nc2Article article = new Nc2Article();
        article.title = "Dragon raid tonight";
        article.contents = "Meet at the gate";
        Nc2Article.write(service, "free", article, 0, 0, null);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()
                .putExtra("com.sybenex.community.intent.type", SearchActivity.SearchType.ALL)
                .putExtra("com.sybenex.community.intent.alias_service", service)).setup().visible().get();
        ListView words = search.findViewById(R.id.search_text_list);
        androidx.appcompat.widget.Toolbar bar = search.findViewById(R.id.toolbar);
        // The search item exists only once the toolbar menu is inflated, so the test waits for it
        // before typing.
        AppStart.waitFor(() -> bar.getMenu().findItem(R.id.action_search) != null);
        ((androidx.appcompat.widget.SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("Dra", false);
        // The activity's suggestPending flag is read directly; the test waits until it clears and
        // then reads the first suggestion from the list adapter.
        AppStart.waitFor(() -> !search.suggestPending);
        assertEquals("Dragon", words.getAdapter().getItem(0));

        // Eleven searches against a limit of ten: the oldest, word1, drops out and the newest,
        // word11, comes first.
        for (int i = 1; i <= 11; i++) {
            search.search("word" + i);
        }
        assertEquals(10, search.loadRecentSearches().size());
        assertEquals("word11", search.loadRecentSearches().get(0));

        search.search("gate"); // in the text only: title and text are searched
        // Results are rendered into the fragment container later, so the test polls until a view
        // with the article's title is found there.
        AppStart.waitFor(() -> AppStart.find(search.findViewById(R.id.lt_fragment_container), "Dragon raid tonight") != null);
        assertNotNull(AppStart.find(search.findViewById(R.id.lt_fragment_container), "Dragon raid tonight"));
    }
}

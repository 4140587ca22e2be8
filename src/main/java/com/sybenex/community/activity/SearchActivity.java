/*
 * Runs a search screen with a search field, a radio group that sets which fields are searched, a
 * recent-search list and a container for results. onCreate reads the intent extras, starts loading
 * the board list for the ALL type, then builds the history list with a delete-all footer and fills
 * it from storage. search stores the query among up to ten saved entries, checks the network, then
 * puts an AllSearchFragment or a clan article fragment into the container, passing the scope and
 * query. historyItems is shared by the adapter and every method that rewrites the list, so each
 * change is followed by notifyDataSetChanged.
 */
package com.sybenex.community.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sybenex.community.AlertUtils;
import com.sybenex.community.R;
import com.sybenex.community.adapter.SearchHistoryAdapter;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.data.BoardInfo;
import com.sybenex.community.data.Character;
import com.sybenex.community.fragment.AllSearchFragment;
import com.sybenex.community.fragment.ArticleFragmentFactory;
import com.sybenex.community.fragment.BaseFragment;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.EventTracker;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.Ne;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    public enum SearchType {
        ALL,
        CLAN,
    }

    @ViewId(id = R.id.search_option_select)
    private RadioGroup optionGroup;

    @ViewId(id = R.id.lt_search_recent_empty_view)
    View emptyView;

    @ViewId(id = R.id.search_text_list)
    private ListView textList;

    @ViewId(id = R.id.search_setting_layout)
    View settingLayout;

    private SearchView searchView;

    private ArrayList<String> historyItems;
    SearchHistoryAdapter historyAdapter;
    View footerView;

    // Params
    private SearchType searchType = SearchType.ALL;
    /**
     * Stays as given by the intent, so it is null when the board alias extra is absent.
     */
    private String boardAlias = "";
    String serviceAlias = "";
    private Character characterData;

    ArrayList<BoardInfo> boardList;

    /**
     * Set while a suggestion request is in flight; requestSuggestions returns early while it is
     * true.
     */
    boolean suggestPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        AnalyticsUtils.trackScreen(this, ThemeSettings.ScreenId.SEARCH);

        setSupportActionBar(findViewById(R.id.toolbar));

        readIntentExtras(getIntent());

        loadBoardList();

        historyItems = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        textList.setAdapter(historyAdapter);
        // Hidden at first; refreshRecentHistory shows it only when stored history exists.
        footerView = getLayoutInflater().inflate(R.layout.view_search_recent_history_delete, null);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new DeleteAllClickListener(this));
        textList.addFooterView(footerView);

        refreshRecentHistory();
    }

    /**
     * Listener fields are built when the object is constructed, so they exist before
     * onCreateOptionsMenu attaches them.
     */
    private View.OnClickListener searchClickListener = new SearchClickListener(this);

    private SearchView.OnCloseListener searchCloseListener = new SearchCloseListener(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_article, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Integer.MAX_VALUE lets the field stretch across the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnSearchClickListener(searchClickListener);
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnCloseListener(searchCloseListener);
        // Not iconified, plus expanding the action view, makes the field open and ready for input
        // as soon as the screen appears.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.onActionViewExpanded();

        return true;
    }

    SearchView.OnQueryTextListener queryListener = new QueryTextListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        if (searchView != null) {
            // Takes focus off the field when leaving the screen.
            searchView.clearFocus();
        }
    }

    final void requestSuggestions(final String query) {
        if (suggestPending) {
            return;
        }
        suggestPending = true;

        // An empty query clears the flag at once and shows stored history; the remote branch
        // leaves it set after posting the request.
        if (TextUtils.isEmpty(query)) {
            suggestPending = false;
            historyAdapter.setRecentMode(true);
            updateHistory(loadRecentSearches());
        } else {
            Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleSearchSuggest);
            builder.addParams("url", RuntimeEnvironment.env.network.getSearchSuggestUrl());
            builder.addParams("query", query);
            // The service name is derived from serviceAlias, so suggestions are limited to the
            // current service.
            builder.addParams("service", ChannelTypeChecker.getSearchServiceName(serviceAlias));
            builder.setCallBack(new SuggestCallback(this));
            Ne.Companion.get().postWorkAsync(builder.toWork());
        }
    }

    // Recent searches are stored under the keys search_text_1 .. search_text_10
    final ArrayList<String> loadRecentSearches() {
        // Empty slots are skipped, so the result holds only filled entries in slot order and has
        // at most ten.
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            String key = "search_text_" + (i + 1);
            String value = EventTracker.getString(this, "NC Community", key);
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }
        return list;
    }

    private void saveRecentSearch(final String query) {
        ArrayList<String> list = loadRecentSearches();
        String save = query;
        // Moves an existing entry to the front instead of duplicating it: with [a, b, c] stored,
        // searching b gives [b, a, c].
        list.remove(save);
        list.add(0, save);
        // With ten stored entries, a new query makes eleven, and the oldest entry at the end is
        // dropped.
        if (list.size() > 10) {
            list.remove((list.size() - 1));
        }

        // Entries are written back to slots 1..n in list order, so slot 1 always holds the newest
        // search.
        int idx = 0;
        for (String s : list) {
            String key = "search_text_" + (idx + 1);
            idx++;
            EventTracker.putString(SearchActivity.this, "NC Community", key, s);
        }
    }

    final void search(final String query) {

        // The query is saved before the network check, so it joins the history even when offline.
        saveRecentSearch(query);

        // Passing false only shows the text in the field; it does not submit the query again.
        searchView.setQuery(query, false);

        settingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        searchView.clearFocus();

        // A network state of 0 stops here: an error alert is shown and no result fragment replaces
        // the current one.
        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.showNetworkError(this, "");
            return;
        }

        showResultFragment();
    }

    private boolean refreshRecentHistory() {
        ArrayList<String> newItems = loadRecentSearches();
        boolean isEmpty = false;
        if (newItems.size() > 0) {
            historyItems.clear();
            historyItems.addAll(newItems);
            historyAdapter.setRecentMode(true);
            historyAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            // Stored history is empty here; historyItems is not cleared, and the empty view and
            // search settings are shown instead.
            isEmpty = true;
            settingLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
        }

        return isEmpty;
    }

    private void readIntentExtras(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            SearchType type = (SearchType) intent.getSerializableExtra("com.sybenex.community.intent.type");
            if (type != null) {
                searchType = type;
            }

            boardAlias = intent.getStringExtra("com.sybenex.community.intent.alias_board");
            characterData = (Character) intent.getSerializableExtra("com.sybenex.community.intent.data_character");
            serviceAlias = intent.getStringExtra("com.sybenex.community.intent.alias_service");
            // When no service alias is given, it is derived from the character's game type.
            if (TextUtils.isEmpty(serviceAlias) && characterData != null) {
                serviceAlias = ChannelTypeChecker.getServiceAlias(characterData.getGameType());
            }
        }
    }

    public String getQueryText() {
        // Returns a trimmed string, or "" before the menu has created the search view.
        return searchView != null && searchView.getQuery() != null ?
                searchView.getQuery().toString().trim() : "";
    }

    private void loadBoardList() {
        // Only the ALL type builds boardList; for CLAN it stays null, which is fine because the
        // CLAN branch never reads it.
        if (searchType == SearchType.ALL) {
            boardList = new ArrayList<>();

            // A synthetic "all boards" entry is put at index 0 ahead of any boards loaded by the
            // request.
            BoardInfo allBoard = new BoardInfo();
            allBoard.setName(getString(R.string.article_all_board));
            allBoard.setServiceAlias(serviceAlias);
            boardList.add(0, allBoard);

            Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BucketCommon);
            // The bucket key is built from the service's bucket name, so each service loads its
            // own menu list.
            builder.addParams("bucket_key", String.format(
                    "contents.mtalk.content.mtalk_%s_menu.Activation",
                    ChannelTypeChecker.getBucketName(serviceAlias))
            );
            builder.addParams("bucket_locale", String.format("data.%s", RuntimeEnvironment.BUCKET_LOCALE));
            builder.addParams("url", RuntimeEnvironment.BUCKET_HOST_URL);
            builder.setCallBack(new BoardListCallback(this));
            Ne.Companion.get().postWorkAsync(builder.toWork());
        }
    }

    private void showResultFragment() {
        BaseFragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // searchType is only ever ALL or CLAN, since readIntentExtras replaces it only with a
        // non-null value, so fragment is always set here.
        switch (searchType) {
            case ALL:
                fragment = AllSearchFragment.newInstance(boardList, getSearchScope(), getQueryText());
                break;
            case CLAN:
                fragment = ArticleFragmentFactory.newInstance(
                        ArticleFragmentFactory.ArticleSource.SEARCH_ARTICLE_CLAN, serviceAlias,
                        boardAlias, -1,
                        null, characterData, getSearchScope(), getQueryText());
                break;
        }
        transaction.replace(R.id.lt_fragment_container, fragment);
        // Commits at once and tolerates a state that is already saved, so the results show even if
        // the activity is being stopped.
        transaction.commitNowAllowingStateLoss();
    }

    public String getSearchScope() {

        int check = optionGroup.getCheckedRadioButtonId();

        // Maps the checked radio button to a comma-separated list of fields to search; returns
        // null when none of the three is checked.
        switch (check) {
            case R.id.check_1:
                return "title,contents";
            case R.id.check_2:
                return "title";
            case R.id.check_3:
                return "writer_name,game_character_name,writer";
        }

        return null;
    }


    public void onBackPressed(View v) {
        onBackPressed();
    }

    /**
     * Shows suggestions for non-empty text, or the stored history when the field is empty.
     */
    public void onClickInput(View v) {
        settingLayout.setVisibility(View.VISIBLE);
        String queryText = getQueryText();
        if (queryText.length() > 0) {
            requestSuggestions(queryText);
        } else {
            historyAdapter.setRecentMode(true);

            List<String> recentSearchList = loadRecentSearches();
            updateHistory(recentSearchList);
        }
    }

    public void onClickTextDelete(View v) {
        settingLayout.setVisibility(View.VISIBLE);
        historyAdapter.setRecentMode(true);

        List<String> recentSearchList = loadRecentSearches();
        updateHistory(recentSearchList);
    }

    public void onClickDeleteAll(View v) {
        // Blanks all ten slots; loadRecentSearches skips empty values, so the history then reads
        // as empty.
        for (int i = 0; i < 10; i++) {
            String key = "search_text_" + (i + 1);
            EventTracker.putString(this, "NC Community", key, "");
        }

        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        footerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void updateHistory(List<String> list) {

        // Clears first so that the list never mixes old rows with new ones.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();

        if (list.size() > 0) {
            historyItems.addAll(list);
            historyAdapter.notifyDataSetChanged();
        } else {
            historyAdapter.notifyDataSetChanged();
        }

        // With an empty query, refreshRecentHistory reloads storage and replaces whatever list was
        // just passed in.
        if (TextUtils.isEmpty(getQueryText())) {
            refreshRecentHistory();
        }
    }

    public void searchHistoryItem(int position) {
        // position indexes historyItems, so it must match the list currently shown.
        String query = historyItems.get(position);
        search(query);
    }
}

/*
 * Builds an ArticleFragment whose arguments carry everything it needs to load a board's article
 * titles and open the tapped one. create and the character-only newInstance both end in the full
 * newInstance, which packs the service and board aliases, the category, the character, a
 * LimeChannel's id as category name and, for a search source, the scope and query. The fragment
 * reloads on each resume, and its callback refills articles and titles in step so a row's position
 * indexes its article.
 */
package com.sybenex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybenex.community.R;
import com.sybenex.community.activity.ArticleDetailActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Article;

import java.util.ArrayList;
import java.util.List;

/**
 * The article lists of a board: a board's articles of one category (COMMUNITY_ARTICLE, CLAN_ARTICLE)
 * or the articles of a board that match a search (SEARCH_ARTICLE_CLAN, with the searched fields and
 * the query), or a group's board channel (the channel given: its articles are the category named by its
 * channel id). A tap opens the article.
 */
public class ArticleFragmentFactory {
    /**
     * Only SEARCH_ARTICLE_CLAN changes the arguments built; the other two sources produce the same
     * bundle.
     */
    public enum ArticleSource {
        COMMUNITY_ARTICLE, SEARCH_ARTICLE_CLAN, CLAN_ARTICLE
    }

    public static BaseFragment create(ArticleSource source, String serviceAlias, String boardAlias, int categoryId,
                                      Object channel, Character character, String searchScope, String query) {
        return newInstance(source, serviceAlias, boardAlias, categoryId, channel, character, searchScope, query);
    }

    /** The character's clan board (its game's service). */
    public static BaseFragment newInstance(ArticleSource source, Character character) {
        // The board alias is the guild board's when one is returned, otherwise null; the service
        // alias is derived from the character's game code.
        com.sybenex.nc2sdk.api.Nc2Board board = com.sybenex.nc2sdk.api.Nc2Board.getGuildBoard();
        return newInstance(source, com.sybenex.community.helper.ChannelTypeChecker.getServiceAlias(
                com.sybenex.community.helper.ChannelTypeChecker.fromGameCode(character.getGameCode())),
                board == null ? null : board.aliasName, 0, null, character, null, null);
    }

    public static BaseFragment newInstance(ArticleSource source, String serviceAlias, String boardAlias, int categoryId,
                                           Object channel, Character character, String searchScope, String query) {
        Bundle args = new Bundle();
        args.putString("serviceAlias", serviceAlias);
        args.putString("boardAlias", boardAlias);
        args.putInt("categoryId", categoryId);
        args.putSerializable("character", character);
        // Only a LimeChannel adds a category name; any other object, or null, leaves it unset, so
        // refresh passes null for it.
        if (channel instanceof LimeChannel) {
            args.putString("categoryName", ((LimeChannel) channel).getChannelId());
        }
        // Search scope and query are stored only for SEARCH_ARTICLE_CLAN; for every other source
        // refresh reads null for both.
        if (source == ArticleSource.SEARCH_ARTICLE_CLAN) {
            args.putString("searchScope", searchScope);
            args.putString("query", query);
        }
        // Every source yields the same ArticleFragment class, differing only in its arguments.
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class ArticleFragment extends BaseFragment {
        final List<Nc2Article> articles = new ArrayList<>();
        ListView listView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            listView = (ListView) inflater.inflate(R.layout.fragment_article_list, container, false);
            // The handler reads the board, service and character from the arguments, so the
            // article opened belongs to the board listed.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Nc2Article article = articles.get(position);
                startActivity(new Intent(mAct, ArticleDetailActivity.class)
                        .putExtra("articleId", article.articleId)
                        .putExtra("boardAlias", getArguments().getString("boardAlias"))
                        .putExtra("serviceAlias", getArguments().getString("serviceAlias"))
                        .putExtra("charInfo", getArguments().getSerializable("character")));
            });
            return listView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reloading here refetches the list every time the fragment comes back to the front,
            // not only on first show.
            refresh();
        }

        @Override
        public void refresh() {
            Bundle args = getArguments();
            Nc2Article.getAll(args.getString("boardAlias"), args.getInt("categoryId"), args.getString("categoryName"), true, 0, 20,
                    args.getString("query"), args.getString("searchScope"), new Nc2ApiCallback<Nc2Article[]>() {
                        @Override
                        public void onResult(Nc2ApiResponse<Nc2Article[]> response) {
                            // A failed call, or a result arriving after the fragment is no longer
                            // added, is dropped and the previous rows stay.
                            if (!response.isSuccess() || !isAdded()) {
                                return;
                            }
                            // Articles and titles are rebuilt together in response order, so a row
                            // position maps to its article.
                            articles.clear();
                            List<String> titles = new ArrayList<>();
                            for (Nc2Article article : response.result) {
                                articles.add(article);
                                titles.add(article.title);
                            }
                            listView.setAdapter(new ArrayAdapter<>(mAct, android.R.layout.simple_list_item_1, titles));
                        }
                    });
        }
    }
}

/*
 * Shows the titles of search results over a list of boards and opens the tapped result's article.
 * The boards, search scope and query travel in the fragment arguments; onCreateView builds the
 * list and starts refresh, whose callback fills documents and the adapter's titles in the same
 * order, so a row's position indexes its document.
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
import com.sybenex.community.data.BoardInfo;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Search;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a search over the boards of the list (the search engine, in the searched fields);
 * a tap opens the article.
 */
public class AllSearchFragment extends BaseFragment {
    final List<Nc2Search.Documents> documents = new ArrayList<>();
    ListView listView;

    public static AllSearchFragment newInstance(ArrayList<BoardInfo> boardList, String scope, String query) {
        Bundle args = new Bundle();
        args.putSerializable("boards", boardList);
        args.putString("scope", scope);
        args.putString("query", query);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_article_list, container, false);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Nc2Search.Documents document = documents.get(position);
            // The service alias is the first non-null one among the boards, since the loop keeps
            // the first value it finds; the board alias comes from the tapped document itself.
            String service = null;
            for (BoardInfo board : boards()) {
                service = service != null ? service : board.getServiceAlias();
            }
            startActivity(new Intent(mAct, ArticleDetailActivity.class)
                    .putExtra("articleId", document.articleId)
                    .putExtra("boardAlias", document.boardAliasName)
                    .putExtra("serviceAlias", service));
        });
        refresh();
        return listView;
    }

    private List<BoardInfo> boards() {
        // Arguments without boards give an empty list, so both the tap handler and refresh still
        // run, and the search then gets no alias array.
        List<BoardInfo> boards = (List<BoardInfo>) getArguments().getSerializable("boards");
        return boards != null ? boards : new ArrayList<>();
    }

    @Override
    public void refresh() {
        // the first entry (no board alias) stands for all boards
        List<String> aliases = new ArrayList<>();
        for (BoardInfo board : boards()) {
            if (board.getBoardAlias() != null) {
                aliases.add(board.getBoardAlias());
            }
        }
        // An empty alias list is sent as null rather than as an empty array.
        Nc2Search.getAll(getArguments().getString("query"), getArguments().getString("scope"),
                aliases.isEmpty() ? null : aliases.toArray(new String[0]), 0, 20, new Nc2ApiCallback<Nc2Search>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Search> response) {
                // A failed call, a fragment no longer added, or a missing document list leaves the
                // rows already shown in place.
                if (!response.isSuccess() || !isAdded() || response.result.documents == null) {
                    return;
                }
                // Documents are cleared and refilled together with the titles, so positions stay
                // aligned with the tap handler.
                documents.clear();
                List<String> titles = new ArrayList<>();
                for (Nc2Search.Documents document : response.result.documents) {
                    documents.add(document);
                    titles.add(document.title);
                }
                listView.setAdapter(new ArrayAdapter<>(mAct, android.R.layout.simple_list_item_1, titles));
            }
        });
    }
}

/*
 * Builds a list fragment of promotions. create packs the type and the promotion key into
 * arguments, and the fragment loads through refresh each time its view is created. The loaded
 * Nc2Event array fills both events and the row titles in one pass, so a tapped position indexes
 * events.
 */
package com.sybenex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybenex.community.R;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Event;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The event board: the promotions of a promotion key that are running or closed; a tap opens the
 * promotion's page in the in-app browser.
 */
public class PromotionFragmentFactory {
    public static BaseFragment create(String promotionKey, String type, String serviceAlias) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("promotionKey", promotionKey);
        PromotionFragment fragment = new PromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class PromotionFragment extends BaseFragment {
        /**
         * Events in row order, replaced on each successful load.
         */
        final List<Nc2Event> events = new ArrayList<>();
        ListView listView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout's root is itself the ListView, hence the cast.
            listView = (ListView) inflater.inflate(R.layout.fragment_article_list, container, false);
            listView.setOnItemClickListener((parent, view, position, id) ->
                    ArticleNavigator.openWebView(mAct, events.get(position).mobileUrl, true, false));
            // Each new view starts a load, so coming back to the page fetches the promotions
            // again.
            refresh();
            return listView;
        }

        @Override
        public void refresh() {
            // Nc2Event.getAll asks for the promotions of RuntimeEnvironment.PROMOTION_KEY.
            RuntimeEnvironment.PROMOTION_KEY = getArguments().getString("promotionKey");
            Nc2Event.getAll(getArguments().getString("type"), 1, new Nc2ApiCallback<Nc2Event[]>() {
                @Override
                public void onResult(Nc2ApiResponse<Nc2Event[]> response) {
                    // On a failed response, or when the fragment is no longer added, the list
                    // stays as it was and mAct is not touched.
                    if (!response.isSuccess() || !isAdded()) {
                        return;
                    }
                    events.clear();
                    List<String> titles = new ArrayList<>();
                    for (Nc2Event event : response.result) {
                        events.add(event);
                        titles.add(event.title);
                    }
                    // A fresh adapter replaces the old one, matching the titles to the events just
                    // stored.
                    listView.setAdapter(new ArrayAdapter<>(mAct, android.R.layout.simple_list_item_1, titles));
                }
            });
        }
    }
}

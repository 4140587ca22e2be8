package com.sybenex.community.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The clan ranking of the server board: the servers (main categories) and, under the chosen one,
 * its clans (sub categories) in their order; the chosen ones are checked.
 */
public class CategoryDialog extends Dialog {
    public CategoryDialog(Activity activity, ArrayList<Nc2Category> mainCategories, ArrayList<Nc2Category> subCategories,
                          int mainIndex, int subIndex) {
        super(activity);
        setTitle(R.string.clan_ranking);
        ListView list = new ListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < mainCategories.size(); i++) {
            rows.add((i == mainIndex ? "\u2713 " : "") + mainCategories.get(i).categoryName);
            if (i == mainIndex) {
                for (int j = 0; j < subCategories.size(); j++) {
                    rows.add("    " + (j + 1) + ". " + subCategories.get(j).categoryName + (j == subIndex ? " \u2713" : ""));
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}

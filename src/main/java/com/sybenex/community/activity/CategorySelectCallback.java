/*
 * Forwards the picker's final category choice to the article list; of the picker's three events
 * only onCategorySelected acts.
 */
package com.sybenex.community.activity;

import com.sybenex.community.view.BoardCategorySelectView;
import com.sybenex.nc2sdk.api.Nc2Category;

/** A category picked on the board shows that category's articles. */
class CategorySelectCallback implements BoardCategorySelectView.Callback {
    private final CommunityArticleListActivity activity;

    CategorySelectCallback(CommunityArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMainCategorySelected(Nc2Category category, int categoryIndex) {
    }

    @Override
    public void onSubCategorySelected(Nc2Category category, int categoryIndex) {
    }

    @Override
    public void onCategorySelected(int categoryId) {
        // categoryId goes to selectCategory unchanged.
        activity.selectCategory(categoryId);
    }
}

/*
 * Turns the board's category response into either the category picker or an immediate article
 * list.
 */
package com.sybenex.community.activity;

import com.sybenex.nc2sdk.api.Nc2Category;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

/** The board's categories from the server go to the category picker; without them the list shows at once. */
class CategoryCallback implements NeNetworkCallBack<Nc2Category> {
    private final CommunityArticleListActivity activity;

    CategoryCallback(CommunityArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NeNetworkResponse<Nc2Category> response) {
        // A reply that arrives after the screen began finishing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        Nc2Category root = response.isSuccess() ? response.getResult() : null;
        // Only a non-empty array takes this path; a failed call, a null result or zero categories
        // falls to showFragment. The array is also kept as JSON in categoriesJson.
        if (root != null && root.categories != null && root.categories.length > 0) {
            activity.categoriesJson = com.sybenex.nc2sdk.api.Nc2Parser.gson().toJson(root.categories);
            activity.applyCategories(root.categories);
        } else {
            activity.showFragment();
        }
    }
}

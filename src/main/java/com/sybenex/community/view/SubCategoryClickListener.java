package com.sybenex.community.view;

import android.view.View;

/** A tap on the sub category name opens its choice. */
class SubCategoryClickListener implements View.OnClickListener {
    private final BoardCategorySelectView view;

    SubCategoryClickListener(BoardCategorySelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showSubCategoryDialog(v);
    }
}

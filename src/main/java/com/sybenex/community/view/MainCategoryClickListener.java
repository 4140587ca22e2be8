package com.sybenex.community.view;

import android.view.View;

/** A tap on the main category name opens its choice. */
class MainCategoryClickListener implements View.OnClickListener {
    private final BoardCategorySelectView view;

    MainCategoryClickListener(BoardCategorySelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showMainCategoryDialog(v);
    }
}

package com.sybenex.community.view;

import android.content.DialogInterface;

import com.sybenex.nc2sdk.api.Nc2Category;

/** The main category chosen in the dialog becomes the selection (with its first sub category). */
class MainCategoryDialogListener implements DialogInterface.OnClickListener {
    private final BoardCategorySelectView view;

    MainCategoryDialogListener(BoardCategorySelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Nc2Category category = view.mainCategories.get(which);
        view.setSelectedCategoryName(category.categoryName);
        view.refresh();
        if (view.callback != null) {
            view.callback.onMainCategorySelected(category, which);
        }
    }
}

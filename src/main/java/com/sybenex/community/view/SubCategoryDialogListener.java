package com.sybenex.community.view;

import android.content.DialogInterface;

import com.sybenex.nc2sdk.api.Nc2Category;

/** The sub category chosen in the dialog becomes the selection. */
class SubCategoryDialogListener implements DialogInterface.OnClickListener {
    private final BoardCategorySelectView view;

    SubCategoryDialogListener(BoardCategorySelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Nc2Category category = view.subCategories.get(which);
        view.setSelectedCategoryName(category.categoryName);
        view.refresh();
        if (view.callback != null) {
            view.callback.onSubCategorySelected(category, which);
        }
    }
}

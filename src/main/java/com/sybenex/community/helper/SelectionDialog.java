package com.sybenex.community.helper;

import android.app.AlertDialog;
import android.content.Context;

/** A dialog of one choice among items; the choice goes to the callback. */
public class SelectionDialog {
    public interface Callback {
        void onSelected(int which);
    }

    public static void show(String[] items, Context context, int checked, Callback callback) {
        new AlertDialog.Builder(context).setSingleChoiceItems(items, checked, (dialog, which) -> {
            dialog.dismiss();
            callback.onSelected(which);
        }).show();
    }
}

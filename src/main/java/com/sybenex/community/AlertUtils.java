package com.sybenex.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class AlertUtils {
    /** A dialog telling that the network is not reachable, with the message when one is given. */
    public static void showNetworkError(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.network_error_msg) : message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    /** Asks to confirm; the listener hears the OK button. */
    public static void showConfirm(Context context, String title, String message, boolean cancelable,
                                   DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(R.string.confirm, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** True when nothing can be shown in the context: none, or a screen that is closing or gone. */
    public static boolean isInvalidContext(Context context) {
        return context == null || context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}

package com.sybenex.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class AlertUtils {
    /** A dialog telling that the network is not reachable, with the message when one is given. */
    public static void showNetworkError(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.network_error_msg) : message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    /** A question with OK and, when cancelable, cancel; OK goes to the listener. */
    public static void showConfirm(Context context, String title, String message, boolean cancelable,
                                   android.content.DialogInterface.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.confirm, onConfirm);
        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    /** True, after an alert, when the session has ended (no account or an expired token): the action is refused. */
    public static boolean isBlocked(Activity activity) {
        if (AccountManager.getInstance().hasAccount(activity) && !AccountManager.getInstance().isTokenExpired()) {
            return false;
        }
        new AlertDialog.Builder(activity).setMessage(R.string.alert_session_ended).setPositiveButton(R.string.confirm, null).show();
        return true;
    }
}

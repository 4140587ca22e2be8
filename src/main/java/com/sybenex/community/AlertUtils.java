package com.sybenex.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class AlertUtils {
    private static java.lang.ref.WeakReference<AlertDialog> lastShown;

    private static void shown(AlertDialog dialog) {
        lastShown = new java.lang.ref.WeakReference<>(dialog);
    }
    /** A dialog telling that the network is not reachable, with the message when one is given. */
    public static void showNetworkError(Context context, String message) {
        shown(new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.network_error_msg) : message)
                .setPositiveButton(R.string.confirm, null)
                .show());
    }

    /** A question with OK and, when cancelable, cancel; OK goes to the listener. */
    public static void showConfirm(Context context, String title, String message, boolean cancelable,
                                   android.content.DialogInterface.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.confirm, onConfirm);
        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        shown(builder.show());
    }

    /** True, after an alert, when the session has ended (no account or an expired token): the action is refused. */
    public static boolean isBlocked(Activity activity) {
        if (AccountManager.getInstance().hasAccount(activity) && !AccountManager.getInstance().isTokenExpired()) {
            return false;
        }
        shown(new AlertDialog.Builder(activity).setMessage(R.string.alert_session_ended).setPositiveButton(R.string.confirm, null).show());
        return true;
    }


    /** True when nothing can be shown in the context: none, or a screen that is closing or gone. */
    public static boolean isInvalidContext(Context context) {
        return context == null || context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public static void showNetworkErrorDialog(Context context, String message) {
        showNetworkError(context, message);
    }

    /** True, after an alert, when the action is refused (the session has ended). */
    public static boolean shouldBlockAction(Activity activity) {
        return isBlocked(activity);
    }

    /** A message with an OK button (an empty one tells that the network is not reachable). */
    public static void show(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            showNetworkError(context, message);
        } else {
            shown(new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null).show());
        }
    }

    /** Asks; the listener hears the OK button. */
    public static void show(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        showConfirm(context, title, message, true, onConfirm);
    }

    /** True while a dialog of the screen is shown. */
    public static boolean isShown(Activity activity) {
        AlertDialog dialog = lastShown == null ? null : lastShown.get();
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity;
    }
}

package com.sybenex.community;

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
}

/*
 * Shows a message in a plain system alert whose OK button only dismisses it, with no callback.
 */
package com.sybenex.community.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.sybenex.community.R;

public class MessageUtils {
    /** A message with an OK button. */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null).show();
    }
}

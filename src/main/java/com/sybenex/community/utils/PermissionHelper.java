package com.sybenex.community.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permissions: a granted one runs the callback at once, else it is asked for. */
public class PermissionHelper {
    public interface Callback {
        void onGranted();
    }

    /** The answer comes to the activity's onRequestPermissionsResult with requestCode. */
    public static void requestPermission(Activity activity, String permission, int requestCode, Callback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static boolean isGranted(Activity activity, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /** As isGranted; a refusal is told on the view. */
    public static boolean isGrantedOrNotify(Activity activity, android.view.View view, int[] grantResults) {
        if (isGranted(activity, grantResults)) {
            return true;
        }
        com.google.android.material.snackbar.Snackbar.make(view, com.sybenex.community.R.string.permission_denied, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
        return false;
    }
}

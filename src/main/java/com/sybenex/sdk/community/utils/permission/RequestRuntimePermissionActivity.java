/*
 * Runs one runtime-permission round and reports a single boolean. onCreate issues the system
 * request once, and mRequested is saved across recreation so a rebuilt activity does not ask
 * twice. onRequestPermissionsResult reports true when every permission was granted; otherwise it
 * shows an alert for the first denied one. If the system would still show a rationale, confirming
 * asks again and the flow returns to onRequestPermissionsResult. If not, confirming opens this
 * app's settings screen and reports false. Every other way out also reports false, and
 * executeCallback finishes the activity each time it reports.
 */
package com.sybenex.sdk.community.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;
import com.sybenex.nc2sdk.util.RFinder;

/**
 * Android 6.0 이상 런타임 퍼미션을 요청하는 화면.
 *
 * 요청할 권한 목록은 EXTRA_KEY_PERMISSIONS 로 전달하고,
 * 결과(boolean)는 _InternalCallbackHelper.CallbackId.REQUEST_RUNTIME_PERMISSION 콜백으로 전달된다.
 */
public class RequestRuntimePermissionActivity extends Activity {
    private static final String TAG = RequestRuntimePermissionActivity.class.getSimpleName();
    /**
     * Request code that marks this activity's permission result; results with other codes go to
     * the superclass untouched.
     */
    private static final int REQUEST_PERMISSIONS = 2938;

    /**
     * The extra must be a String array; a missing or empty array reports false at once.
     */
    public static final String EXTRA_KEY_PERMISSIONS = "extra_key_permissions";

    private static final String STATE_KEY_REQUESTED = "state_key_requested";

    /**
     * True while a system permission request is pending, kept across recreation.
     */
    private boolean mRequested;

    // Shows an alert whose title and description are suitable for the permission.
    public AlertDialog alert(final Context context, int title, int message, int postiveButtonTextStringId, DialogInterface.OnClickListener posListener, int negativeButtonTextStringId, DialogInterface.OnClickListener negListener) {
        // Uses the Material light alert theme where available. The dialog is shown here and
        // returned so the caller can attach more listeners.
        final AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        else {
            builder = new AlertDialog.Builder(context);
        }

        // A resource id of zero or below leaves that part out; e.g. passing 0 as the negative text
        // gives a dialog with one button.
        if (title > 0) {
            builder.setTitle(title);
        }
        if (message > 0) {
            builder.setMessage(message);
        }
        if (postiveButtonTextStringId > 0) {
            builder.setPositiveButton(postiveButtonTextStringId, posListener);
        }
        if (negativeButtonTextStringId > 0) {
            builder.setNegativeButton(negativeButtonTextStringId, negListener);
        }
        AlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    // 권한별 제목 설정
    private int getResourcePermissionDialogTitle(String permission, boolean again) {
        // 거부하기 선택시엔 권한명 알럿창을 보여준다.
        if (!again) {
            return RFinder.string(this, "nc2_permission_alert_app_permission_title");
        }

        // The permission is first reduced to an index so that write and read storage share the
        // storage strings; any other permission keeps -1 and gets the generic title.
        int permId = -1;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                permId = 0;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permId = 1;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permId = 2;
                break;
            case Manifest.permission.CAMERA:
                permId = 3;
                break;
        }

        switch (permId) {
            case 0:
                // 오디오
                return RFinder.string(this, "nc2_permission_alert_choice_audio_permission_title");
            case 1:
            case 2:
                // 스토리지
                return RFinder.string(this, "nc2_permission_alert_choice_sdcard_permission_title");
            case 3:
                // 카메라
                return RFinder.string(this, "nc2_permission_alert_choice_camera_permission_title");
            default:
                // 미구현 권한은 기본 설명창을 보여준다.
                return RFinder.string(this, "nc2_permission_alert_app_permission_title");
        }
    }

    // 권한별 메시지 설정
    private int getResourcePermissionDialogContent(String permission, boolean again) {
        // again picks the choice variant of each message. A permission outside the four listed
        // ones gets the generic app-permission title resource as its message, whatever the value
        // of again.
        int permId = -1;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                permId = 0;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permId = 1;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permId = 2;
                break;
            case Manifest.permission.CAMERA:
                permId = 3;
                break;
        }

        switch (permId) {
            case 0:
                // 오디오
                return again ? RFinder.string(this, "nc2_permission_alert_choice_audio_permission_contents"): RFinder.string(this, "nc2_permission_alert_audio_permission_contents");
            case 1:
            case 2:
                // 스토리지
                return again ? RFinder.string(this, "nc2_permission_alert_choice_sdcard_permission_contents"): RFinder.string(this, "nc2_permission_alert_sdcard_permission_contents");
            case 3:
                // 카메라
                return again ? RFinder.string(this, "nc2_permission_alert_choice_camera_permission_contents"): RFinder.string(this, "nc2_permission_alert_camera_permission_contents");
            default:
                // 미구현 권한은 기본 설명창을 보여준다.
                return RFinder.string(this, "nc2_permission_alert_app_permission_title");
        }
    }

    /**
     * Returns false on null or empty arrays or when their lengths differ; otherwise true only if
     * every result is PERMISSION_GRANTED. Example: results {GRANTED, DENIED} set fullGranted to
     * false, so the method returns false.
     */
    private boolean isGrantedPermissions(String[] permissions, int[] results) {

        if (permissions == null || permissions.length == 0
                || results == null || results.length == 0
                || permissions.length != results.length) {
            return false;
        }

        boolean fullGranted = true;
        for (int idx = 0, size = permissions.length; idx < size; ++idx) {
            final boolean granted = results[idx] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                fullGranted = false;
            }
        }
        return fullGranted;
    }

    /**
     * again comes from shouldShowRequestPermissionRationale for the denied permission, and it
     * picks both the texts and what the confirm button does.
     */
    private void showPermissionAlert(final String[] permissions, int deniedPermissionIdx, final boolean again) {
        alert(this, getResourcePermissionDialogTitle(permissions[deniedPermissionIdx], again),
                getResourcePermissionDialogContent(permissions[deniedPermissionIdx], again),
                RFinder.string(this, "nc2_confirm"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss does not fire the cancel listener, so each button reports at
                        // most once.
                        dialog.dismiss();
                        // 권한 재요청
                        if (again) {
                            // Set before asking again so that a recreation during the system
                            // dialog does not send a second request.
                            mRequested = true;
                            ActivityCompat.requestPermissions(RequestRuntimePermissionActivity.this, permissions, REQUEST_PERMISSIONS);
                        }
                        // 설정에서 재요청
                        else {
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + RequestRuntimePermissionActivity.this.getPackageName()));
                            RequestRuntimePermissionActivity.this.startActivity(intent);
                            // The result is reported as false right away; a grant made later in
                            // settings is not reported by this activity.
                            executeCallback(false);
                        }
                    }},
                again ? RFinder.string(this, "nc2_cancel"): RFinder.string(this, "nc2_permission_alert_no_use"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        executeCallback(false);
                    }}).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // A back press or an outside touch also reports false.
                    public void onCancel(DialogInterface dialog) {
                        executeCallback(false);
                    }});
    }

    /**
     * Sends the result under REQUEST_RUNTIME_PERMISSION and closes the activity; every path that
     * ends the flow goes through here.
     */
    private void executeCallback(boolean granted) {
        _Nc2InternalCallbackHelper.get().executeCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_RUNTIME_PERMISSION, granted);
        finish();
    }

    /*
     * Activity[onCreate]
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the flag lets a recreated activity, e.g. after rotation while the system
        // dialog is up, wait for the pending result instead of asking again.
        if (savedInstanceState != null) {
            mRequested = savedInstanceState.getBoolean(STATE_KEY_REQUESTED, false);
        }

        final Intent intent = getIntent();
        if (intent == null) {
            executeCallback(false);
            return;
        }

        final String[] permissions = intent.getStringArrayExtra(EXTRA_KEY_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            executeCallback(false);
            return;
        }

        // 권한 요청
        if (!mRequested) {
            mRequested = true;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_KEY_REQUESTED, mRequested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Cleared before handling, so if the activity is recreated while the alert is up, onCreate
        // asks for the permissions again.
        mRequested = false;

        final boolean grantedPermissions = isGrantedPermissions(permissions, grantResults);

        if (grantedPermissions) {
            executeCallback(true);
            return;
        }

        // Only the first denied permission gets an alert. Example: with CAMERA granted and
        // RECORD_AUDIO denied, the audio alert appears, with again true after a plain denial and
        // false once the user has chosen not to be asked again.
        for (int idx = 0, size = permissions.length; idx < size; ++idx) {
            // 거부한 권한이 있는 경우에만 설정을 알린다.
            if (grantResults[idx] != PackageManager.PERMISSION_GRANTED) {
                final boolean again = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[idx]);
                showPermissionAlert(permissions, idx, again);
                return;
            }
        }

        // 요청이 취소된 경우(빈 결과) 화면을 닫고 실패로 알린다.
        executeCallback(false);
    }
}

/*
 * Checks whether the app holds a set of runtime permissions and, when some are missing, launches a
 * permission activity and reports the outcome to a listener. Devices below Android 6.0, apps that
 * target below it, and runtimes without checkSelfPermission are all reported as granted without
 * asking. The result comes either directly or later through an internal callback registered before
 * the activity starts. A null listener receives nothing.
 */
package com.sybenex.nc2sdk.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import com.sybenex.nc2sdk.internal._Nc2InternalCallback;
import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;
import com.sybenex.sdk.community.utils.permission.RequestRuntimePermissionActivity;

import tools.logging.debug.core.DebugLogger;

/**
 * 버전 별로 권한 체크를 (동적, 정적) 하고 권한이 없는 경우 권한 요청까지 진행한다.
 */
public class Nc2PermissionUtils {

    private static final String TAG = "Nc2PermissionUtils";

    /**
     * 앱의 대상 버전을 반환한다.
     *
     * @param context 컨텍스트
     * @return 성공 시 대상 버전을 반환하고 실패 또는 오류 발생 시 0을 반환한다.
     */
    private static int getTargetSdkVersion(Context context) {
        // Returns zero on failure, which checkRuntimePermissions treats as a target below Android
        // 6.0 and therefore reports as granted.
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.error(TAG, e.getMessage());
        }
        return targetSdkVersion;
    }

    /**
     * 특정 권한에 대한 런타임 권한 체크
     *
     * @param context  컨텍스트
     * @param permission 특정 권한
     */
    public static void checkRuntimePermission(Context context, String permission, OnRequestPermissionListener listener) {
        checkRuntimePermissions(context, new String[]{permission}, listener);
    }


    /**
     * 특정 권한들에 대한 런타임 권한 체크
     *
     * @param context  컨텍스트
     * @param permissions 권한 리스트
     */
    public static void checkRuntimePermissions(Context context, String[] permissions, OnRequestPermissionListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {    // under Android 6.0
            if (listener != null) {
                listener.onRequestPermissionResult(true);
            }
            return;
        } else {
            // Apps that target below Android 6.0 get their permissions at install time, so there
            // is nothing to request.
            if (getTargetSdkVersion(context) < Build.VERSION_CODES.M) {
                if (listener != null) {
                    listener.onRequestPermissionResult(true);
                }
                return;
            }
        }

        try {
            boolean isAllGranted = true;
            // Every permission is checked without stopping early; an empty array leaves
            // isAllGranted true, so it is reported as granted.
            for (String permission : permissions) {
                int permissionResult = ActivityCompat.checkSelfPermission(context, permission);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }

            if (isAllGranted) {
                if (listener != null) {
                    listener.onRequestPermissionResult(true);
                }
                return;
            }
        } catch (NoSuchMethodError e) {
            // Raised when checkSelfPermission is missing at runtime; this case is reported as
            // granted.
            if (listener != null) {
                listener.onRequestPermissionResult(true);
            }
            return;
        }

        // 런타임 권한 요청
        _Nc2InternalCallbackHelper.get().registerCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_RUNTIME_PERMISSION, new _Nc2InternalCallback<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                if (listener != null) {
                    listener.onRequestPermissionResult(isSuccess);
                }
            }
        });
        // The callback registered just above under REQUEST_RUNTIME_PERMISSION passes the
        // activity's result to the listener, so it is in place before the activity starts.
        Intent intent = new Intent(context, RequestRuntimePermissionActivity.class);
        // The whole array is passed, including permissions that are already granted.
        intent.putExtra("extra_key_permissions", permissions);
        // Starting an activity from a non-Activity context, such as an Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Receives true when every permission is granted or no check was needed; otherwise it receives
     * the result delivered through the permission activity's callback.
     */
    public interface OnRequestPermissionListener {
        void onRequestPermissionResult(boolean isSuccess);
    }
}

package com.sybenex.android.mop.internal;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sybenex.android.mop.BaseNcFragment;
import com.sybenex.android.mop.NcError;
import com.sybenex.android.mop.NcResult;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.NcResultBuilder;

import org.json.JSONArray;

/**
 * The SDK's permission screen: asks for the permissions in "extra_key_permissions" and hands the
 * answer to the REQUEST_PERMISSIONS callback as a success with "granted_permissions" and
 * "denied_permissions"; a permission the system cannot ask for (null or empty name) answers
 * INVALID_PERMISSION.
 */
public class RequestPermissionFragment extends BaseNcFragment {
    private static final int REQUEST_CODE = 1;

    public static NcResult buildSuccessAllGrantedPermission(String[] permissions) {
        return buildResult(new JSONArray(java.util.Arrays.asList(permissions)), new JSONArray());
    }

    /** Below Android 6.0 every permission is granted at install. */
    public static NcResult buildSuccessLowerApi23() {
        return buildResult(new JSONArray(), new JSONArray());
    }

    private static NcResult buildResult(JSONArray granted, JSONArray denied) {
        return NcResultBuilder.buildSuccess(new NcJSONObject()
                .put("granted_permissions", granted).put("denied_permissions", denied));
    }

    @Override
    protected int getLayoutResId() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                requestPermissions(getArguments().getStringArray("extra_key_permissions"), REQUEST_CODE);
            } catch (IllegalArgumentException e) {
                // a null or empty permission name
                InternalCallbackHelper.get().executeCallback(InternalCallbackHelper.CallbackId.REQUEST_PERMISSIONS,
                        NcResultBuilder.buildError(NcError.Domain.CHECK_RUNTIME_PERMISSIONS, NcError.Error.INVALID_PERMISSION));
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        JSONArray granted = new JSONArray();
        JSONArray denied = new JSONArray();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).put(permissions[i]);
        }
        InternalCallbackHelper.get().executeCallback(InternalCallbackHelper.CallbackId.REQUEST_PERMISSIONS,
                buildResult(granted, denied));
        finish();
    }
}

/*
 * Shows the system permission request for the permissions in the launching Intent, reduces the
 * results to a single granted-or-not value, passes it to the internal helper's REQUEST_PERMISSION
 * callback and finishes. A saved flag keeps one request per activity instance across recreation.
 */
package com.sybenex.nc2sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;

public class RequestPermissionActivity extends Activity {

	private static final String TAG = RequestPermissionActivity.class
			.getSimpleName();

	public static final String EXTRA_KEY_PERMISSIONS = "extra_key_permissions";

	private static final int REQUEST_PERMISSIONS = 2938;

	private static final String STATE_KEY_REQUESTED = "state_key_requested";

	/**
	 * Set once the request is issued and kept in the saved state, so onStart, which runs again
	 * after the dialog closes or after recreation, does not ask twice.
	 */
	private boolean mRequested;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mRequested = savedInstanceState.getBoolean(STATE_KEY_REQUESTED, false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_KEY_REQUESTED, mRequested);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (mRequested) {
			return;
		}

		Intent intent = getIntent();
		if (intent == null) {
			executeCallback(false);
			return;
		}
		String[] permissions = intent.getStringArrayExtra(EXTRA_KEY_PERMISSIONS);

		// A missing Intent or an empty permission list is reported as not granted.
		if (permissions == null || permissions.length == 0) {
			executeCallback(false);
			return;
		}

		mRequested = true;
		ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == REQUEST_PERMISSIONS ) {
			executeCallback(buildResult(permissions, grantResults));
			return;
		} 
		
		// 해당 액티비티의 퍼미션과 상관없으면 super를 호출한다. 중요!!!
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Every outcome path goes through here, so the activity finishes right after the callback
	 * runs.
	 */
	private void executeCallback(boolean result) {
		_Nc2InternalCallbackHelper.get().executeCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_PERMISSION,
				result);

		finish();
	}

	/**
	 * True only when both arrays are non-empty and of equal length and every result is
	 * PERMISSION_GRANTED; for example {GRANTED, DENIED} gives false.
	 */
	public static boolean buildResult(String[] permissions, int[] grantResults) {
		if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0
				|| permissions.length != grantResults.length) {
			return false;
		}

		boolean granted = true;
		for (int index = 0; index < permissions.length; ++index) {
			int permissionResult = grantResults[index];
			if (permissionResult == PackageManager.PERMISSION_GRANTED) {
				granted &= true;
			} else {
				granted = false;
			}
		}
		return granted;
	}

}

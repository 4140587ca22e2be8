/*
 * Runs a single Google account step in its own short-lived activity, reports the outcome through
 * the internal callback helper, then finishes. The request code extra picks the step. Sign-in
 * connects a GoogleApiClient with the sign-in API, the YouTube scope and email, then launches the
 * sign-in screen. The other two steps launch an account picker or a supplied intent. Only the
 * sign-in step reports a GoogleSignInResult, and every report goes out under the
 * REQUEST_GOOGLE_SIGN_IN id, where GoogleApiManager waits for it.
 */
package com.sybenex.nc2sdk.youtube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;

import tools.logging.debug.core.DebugLogger;

public class GoogleSignInActivity extends Activity {

    private static final String TAG = GoogleSignInActivity.class.getSimpleName();

    /**
     * int
     */
    public static final String EXTRA_KEY_REQUEST_CODE = "extra_key_request_code";

    /**
     * Intent
     */
    public static final String EXTRA_KEY_NEED_PERMISSION_INTENT = "extra_key_need_permission_intent";

    /**
     * These codes serve both as values of EXTRA_KEY_REQUEST_CODE and as request codes for
     * startActivityForResult, which lets onActivityResult route each returning step.
     */
    public static final int REQUEST_CODE_GOOGLE_SIGNIN = 2000;

    public static final int REQUEST_CODE_ACCOUNT_PICKER = 2001;

    public static final int REQUEST_CODE_NEED_PERMISSION = 2002;

    /**
     * Created only by the sign-in step; onDestroy disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Read from the extra; result routing uses the request code returned to onActivityResult
     * instead.
     */
    private int mRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null == intent) {
            executeCallback(null);
            return;
        }

        // A missing extra reads as 0, which matches no step and ends with a null report.
        mRequestCode = intent.getIntExtra(EXTRA_KEY_REQUEST_CODE, 0);
        if (mRequestCode == REQUEST_CODE_GOOGLE_SIGNIN) {
            requestGoogleSignIn();
        } else if (mRequestCode == REQUEST_CODE_ACCOUNT_PICKER) {
            requestShowAccountPicker();
        } else if (mRequestCode == REQUEST_CODE_NEED_PERMISSION) {
            // The intent to launch arrives as a Parcelable extra set by GoogleApiManager.
            Intent i = intent.getParcelableExtra(EXTRA_KEY_NEED_PERMISSION_INTENT);
            requestPermission(i);
        } else {
            executeCallback(null);
        }
    }

    private void requestGoogleSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube"))
                .requestEmail()
                .build();

        // The sign-in intent can only be built after the client connects, so it is launched from
        // onConnected. A suspended or failed connection reports null and finishes.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        DebugLogger.debug(TAG, "onConnected : " + bundle);
                        Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                        startActivityForResult(intent, REQUEST_CODE_GOOGLE_SIGNIN);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        DebugLogger.warn(TAG, "onConnectionSuspended : " + i);
                        executeCallback(null);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        DebugLogger.warn(TAG, "onConnectionFailed : " + connectionResult);
                        executeCallback(null);
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
        mGoogleApiClient.connect();
    }

    private void requestShowAccountPicker() {
        // The picker is limited to the Google account type, and the true flag makes it always
        // prompt, even when only one matching account exists.
        Intent intent = AccountPicker.newChooseAccountIntent(
                null, null,
                new String[]{GoogleApiManager.ACCOUNT_TYPE},
                true,
                null, null,
                null, null);
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT_PICKER);
    }

    private void requestPermission(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE_NEED_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GOOGLE_SIGNIN) {
            // Turns the returned intent into a GoogleSignInResult, whose status and account
            // GoogleApiManager then checks.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            executeCallback(result);
        } else if (requestCode == REQUEST_CODE_ACCOUNT_PICKER) {
            // the picked account is not reported; the step ends with a null result
            executeCallback(null);
        } else if (requestCode == REQUEST_CODE_NEED_PERMISSION) {
            executeCallback(null);
        }
    }

    /**
     * Every step ends here. The report always uses the sign-in id, so a waiting sign-in handler
     * receives null from the picker and permission steps, and finish closes the activity right
     * after.
     */
    private void executeCallback(GoogleSignInResult signInResult) {
        _Nc2InternalCallbackHelper.get().executeCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_GOOGLE_SIGN_IN, signInResult);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the sign-in step creates a client, so this check skips the disconnect after the
        // other steps.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }
}

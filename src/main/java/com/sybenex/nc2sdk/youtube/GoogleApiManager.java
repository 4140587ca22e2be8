/*
 * Obtains a Google OAuth token with the YouTube scope for the upload flow, and signs the user in
 * when needed. requestGoogleAuthToken first tries the account name saved in
 * Nc2YoutubePreferenceUtils. If no name is saved, or that token request fails, it runs sign-in
 * through GoogleSignInActivity, whose result comes back through the internal callback helper, and
 * then fetches the token for the signed-in account. Token fetches run in an AsyncTask, and each
 * caught failure clears the saved account name, so the next request starts with sign-in.
 */
package com.sybenex.nc2sdk.youtube;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.sybenex.nc2sdk.internal._Nc2InternalCallback;
import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;

import tools.logging.debug.core.DebugLogger;

import java.io.IOException;

class GoogleApiManager {

    private static final String TAG = GoogleApiManager.class.getSimpleName();

    private static GoogleApiManager mInstance;

    public static final String ACCOUNT_TYPE = "com.google";

    private static final String URL_GET_AUTH_TOKEN = "https://www.googleapis.com/oauth2/v4/token";

    private String mWebClientId;

    private GoogleApiManager() {
    }

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops a
     * thread that waited on the lock from creating another instance after the first thread has
     * already made one.
     */
    public static GoogleApiManager get() {
        if (mInstance == null) {
            synchronized (GoogleApiManager.class) {
                if (mInstance == null) {
                    mInstance = new GoogleApiManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the same instance so calls can be chained.
     */
    GoogleApiManager setWebClientId(String webClientId) {
        this.mWebClientId = webClientId;
        return this;
    }

    String getWebClientId() {
        return mWebClientId;
    }

    /**
     * Builds an account of the Google type from a stored name; the name is not checked against the
     * accounts on the device.
     */
    static Account getAccount(String accountName) {
        return new Account(accountName, ACCOUNT_TYPE);
    }

    /**
     * Reports to the listener with a token, or with null when sign-in yields no usable result.
     * Example with a saved name whose token request throws: the failure clears the saved name and
     * reports an empty token, the empty token starts sign-in, and a successful sign-in saves its
     * email and fetches a token for that account. The second fetch reports straight to the
     * caller's listener, so each call runs sign-in at most once.
     */
    void requestGoogleAuthToken(final Activity activity, final OnRequestAuthTokenListener listener) {
        String accountName = Nc2YoutubePreferenceUtils.getGoogleAccountName(activity);
        if (TextUtils.isEmpty(accountName)) {
            _requestGoogleSignIn(activity, new OnRequestGoogleSignInListener() {
                @Override
                public void onResponseGoogleSignIn(GoogleSignInResult result) {
                    if (null == result) {
                        if (null != listener) {
                            listener.onResponseAuthToken(null);
                        }
                    } else {
                        // Sign-in passes on a non-null result only when its sign-in account is
                        // non-null, so this dereference relies on the checks in
                        // _requestGoogleSignIn.
                        _requestGoogleAuthToken(activity, result.getSignInAccount().getAccount(), listener);
                    }
                }
            });
        } else {
            _requestGoogleAuthToken(activity, getAccount(accountName), new OnRequestAuthTokenListener() {
                @Override
                public void onResponseAuthToken(String authToken) {
                    // An empty token here means the saved account failed and its name has already
                    // been cleared, so sign-in picks an account afresh.
                    if (TextUtils.isEmpty(authToken)) {
                        _requestGoogleSignIn(activity, new OnRequestGoogleSignInListener() {
                            @Override
                            public void onResponseGoogleSignIn(GoogleSignInResult result) {
                                if (null == result) {
                                    if (null != listener) {
                                        listener.onResponseAuthToken(null);
                                    }
                                } else {
                                    _requestGoogleAuthToken(activity, result.getSignInAccount().getAccount(), listener);
                                }
                            }
                        });
                    } else {
                        if (null != listener) {
                            listener.onResponseAuthToken(authToken);
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers the result handler under REQUEST_GOOGLE_SIGN_IN before starting
     * GoogleSignInActivity, which reports under that id when it finishes. A result reaches the
     * listener only if its status code is neither of the two listed codes and it carries a sign-in
     * account. Every other outcome, including a null result, reaches the listener as null.
     */
    private void _requestGoogleSignIn(final Activity activity, final OnRequestGoogleSignInListener listener) {
        _Nc2InternalCallbackHelper.get().registerCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_GOOGLE_SIGN_IN, new _Nc2InternalCallback<GoogleSignInResult>() {
            @Override
            public void onResult(GoogleSignInResult value) {
                if (null == value) {
                    if (null != listener) {
                        listener.onResponseGoogleSignIn(null);
                    }
                } else {
                    int statusCode = value.getStatus().getStatusCode();
                    if (statusCode == 12501) {
                        //cancel error
                        if (null != listener) {
                            listener.onResponseGoogleSignIn(null);
                        }
                    } else if (statusCode == 12500) {
                        //check sign in error
                        if (null != listener) {
                            listener.onResponseGoogleSignIn(null);
                        }
                    } else {
                        DebugLogger.debug(TAG, "serverAuthCode : " + value.getSignInAccount() + " / statusCode : " + statusCode);
                        if (null == value.getSignInAccount()) {
                            if (null != listener) {
                                listener.onResponseGoogleSignIn(null);
                            }
                        } else {
                            // Saving the email lets the next requestGoogleAuthToken skip sign-in
                            // and try this account directly.
                            Nc2YoutubePreferenceUtils.setGoogleAccountName(activity, value.getSignInAccount().getEmail());
                            if (null != listener) {
                                listener.onResponseGoogleSignIn(value);
                            }
                        }
                    }
                }
            }
        });

        Intent intent = new Intent(activity, GoogleSignInActivity.class);
        intent.putExtra(GoogleSignInActivity.EXTRA_KEY_REQUEST_CODE, GoogleSignInActivity.REQUEST_CODE_GOOGLE_SIGNIN);
        activity.startActivity(intent);
    }

    /**
     * Fetches the token off the main thread, so the listener is called on the AsyncTask worker
     * thread. A null account ends the request at once, with no background work and no listener
     * call.
     */
    private void _requestGoogleAuthToken(final Activity activity, final Account account, final OnRequestAuthTokenListener listener) {
        if (null == account) {
            return;
        }

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The scope uses the "oauth2:" prefix form that getToken takes, asking for
                    // YouTube access.
                    String authToken = GoogleAuthUtil.getToken(
                            activity,
                            account,
                            "oauth2:https://www.googleapis.com/auth/youtube"
                    );

                    // clearToken drops this token from the local token cache, so the next getToken
                    // call does not hand back the same cached value; the string itself is still
                    // reported to the listener.
                    GoogleAuthUtil.clearToken(activity, authToken);

                    DebugLogger.debug(TAG, "authToken received");
                    response(authToken);
                } catch (IOException e) {
                    DebugLogger.debug(TAG, "IOException : ", e);
                    // Clearing the saved name sends the caller's empty-token branch to sign-in,
                    // and makes later requests start with sign-in too.
                    Nc2YoutubePreferenceUtils.setGoogleAccountName(activity, null);
                    response(null);
                } catch (UserRecoverableAuthException e) {
                    DebugLogger.debug(TAG, "UserRecoverableAuthException : ", e);
                    Nc2YoutubePreferenceUtils.setGoogleAccountName(activity, null);
                    response(null);
                } catch (GoogleAuthException e) {
                    DebugLogger.debug(TAG, "GoogleAuthException : ", e);
                    Nc2YoutubePreferenceUtils.setGoogleAccountName(activity, null);
                    response(null);
                }
                return null;
            }

            private void response(String authToken) {
                if (null != listener) {
                    listener.onResponseAuthToken(authToken);
                }
            }
        }).execute();
    }

    /**
     * Passes the given intent to GoogleSignInActivity, which launches it for result; the handler
     * registered here under REQUEST_PERMISSION has an empty body.
     */
    private void _requestPermission(final Activity activity, Intent intent, final OnRequestPermissionListener listener) {
        _Nc2InternalCallbackHelper.get().registerCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_PERMISSION, new _Nc2InternalCallback<Void>() {
            @Override
            public void onResult(Void value) {

            }
        });

        Intent i = new Intent(activity, GoogleSignInActivity.class);
        i.putExtra(GoogleSignInActivity.EXTRA_KEY_REQUEST_CODE, GoogleSignInActivity.REQUEST_CODE_NEED_PERMISSION);
        i.putExtra(GoogleSignInActivity.EXTRA_KEY_NEED_PERMISSION_INTENT, intent);
        activity.startActivity(i);
    }

    public interface OnRequestGoogleSignInListener {
        void onResponseGoogleSignIn(GoogleSignInResult result);
    }

    /**
     * A null or empty token means the request failed.
     */
    public interface OnRequestAuthTokenListener {
        void onResponseAuthToken(String authToken);
    }

    public interface OnRequestPermissionListener {
        void onResult();
    }

}

/*
 * Public entry point for uploading a video file to YouTube. uploadVideo stores the web client id,
 * obtains an auth token through GoogleApiManager, and passes the token and file to
 * YouTubeApiManager.startUpload. Results and errors reach the Callback registered with
 * setCallback, which should therefore be set before uploadVideo is called. The Error and Domain
 * enums give the codes and stages reported through that callback.
 */
package com.sybenex.nc2sdk.youtube;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sybenex.nc2sdk.youtube.api.BaseYouTubeResult;
import com.sybenex.nc2sdk.youtube.api.YouTubeVideoInfoApiResult;

import tools.logging.debug.core.DebugLogger;

import java.io.File;

public class Nc2YouTubeUploader {

    private static final String TAG = Nc2YouTubeUploader.class.getSimpleName();

    /**
     * Request code under which the error dialog's resolution result returns to the given
     * activity's onActivityResult.
     */
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 9999;

    private Nc2YouTubeUploader() {
    }

    /**
     * Enables checking the video processing state after upload.
     */
    public static void setEnableCheckVideoProcessing(boolean enable) {
        YouTubeApiManager.get().setEnableCheckVideoProcessing(enable);
    }

    /**
     * Shows a resolution dialog and returns false for user-recoverable errors. Any other
     * error status returns false, success returns true, and any exception returns false.
     */
    public static boolean checkGooglePlayServicesAvailable(Activity activity) {
        try {
            final int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
            if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
                // runOnUiThread posts the dialog to the main thread, so this check can be called
                // from another thread.
                showGooglePlayServicesAvailabilityErrorDialog(activity, connectionStatusCode);
                return false;
            } else {
                return connectionStatusCode == ConnectionResult.SUCCESS;
            }
        } catch (Exception e) {
            DebugLogger.debug(e);
            return false;
        }
    }

    private static void showGooglePlayServicesAvailabilityErrorDialog(final Activity activity, final int connectionStatusCode) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                        connectionStatusCode,
                        activity,
                        REQUEST_GOOGLE_PLAY_SERVICES);
                dialog.show();
            }
        });
    }

    /**
     * The listener may run on the AsyncTask worker thread used for the token fetch, so startUpload
     * can be called from that thread.
     */
    public static void uploadVideo(final Activity activity, final String webClientId, final String filePath, final String title, final String description) {
        GoogleApiManager.get().setWebClientId(webClientId);
        GoogleApiManager.get().requestGoogleAuthToken(activity, new GoogleApiManager.OnRequestAuthTokenListener() {
            @Override
            public void onResponseAuthToken(String authToken) {
                DebugLogger.debug(TAG, "authToken empty : " + TextUtils.isEmpty(authToken));
                // A null or empty token ends the call with EMPTY_AUTH_TOKEN, code -100, in the
                // REQUEST_GOOGLE_AUTH_TOKEN domain, and no upload starts; with no callback set,
                // nothing is reported.
                if (TextUtils.isEmpty(authToken)) {
                    if (null != YouTubeApiManager.get().getCallback()) {
                        YouTubeApiManager.get().getCallback().onError(Domain.REQUEST_GOOGLE_AUTH_TOKEN, Error.EMPTY_AUTH_TOKEN.getErrorCode(), "Google access token is null.");
                    }
                    return;
                }

                // The path is not checked here; the File is passed on as given.
                File file = new File(filePath);
                YouTubeApiManager.get().startUpload(activity, authToken, file, title, description);
            }
        });
    }

    public static void setCallback(Callback<YouTubeVideoInfoApiResult> callback) {
        YouTubeApiManager.get().setCallback(callback);
    }

    public static void cancel() {
        // Clearing the callback first drops any later report made through a null-checked
        // getCallback(), the way uploadVideo makes its reports.
        YouTubeApiManager.get().setCallback(null);
        YouTubeApiManager.get().cancelUpload();
    }

    public static Domain getDomain() {
        return YouTubeApiManager.get().getDomain();
    }

    /**
     * The negative codes are defined here; UNAUTHORIZED carries 401, the HTTP Unauthorized status.
     */
    public enum Error {
        UNKNOWN(-999),
        CANCELED(-900),
        EMPTY_AUTH_TOKEN(-100),
        ALREADY_UPLOADING(-200),
        UNAUTHORIZED(401);

        final int nativeInt;

        Error(int i) {
            this.nativeInt = i;
        }

        public int getErrorCode() {
            return nativeInt;
        }
    }

    /**
     * Stages of an upload; getDomain reports the current one, and onError names the stage where an
     * error arose.
     */
    public enum Domain {
        IDLE,
        INITIALIZE,
        REQUEST_GOOGLE_AUTH_TOKEN,
        CHECK_UPLOAD_STATUS,
        START_SESSION,
        UPLOADING,
        RESUME_UPLOADING,
        UPLOADED,
        PROCESSING,
        COMPLETE
    }

    /**
     * T is the type passed to onComplete; setCallback fixes it to YouTubeVideoInfoApiResult.
     */
    public interface Callback<T extends BaseYouTubeResult> {
        /**
         * for UI Process
         */
        void onProcessing();

        /**
         * @param percent percent.
         */
        void onUploadProgress(int percent);

        void onComplete(T result);

        void onError(Domain domain, int errorCode, String errorMessage);
    }

}

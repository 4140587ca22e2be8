/*
 * Asks the user for screen-capture consent through the MediaProjectionManager system screen, hands
 * the raw outcome to _Nc2InternalCallbackHelper under REQUEST_SCREEN_CAPTURE, then finishes. The
 * result code and Intent it passes on, wrapped in ResultScreenCapture, are the inputs that
 * MediaProjectionAccessService.accessStart takes.
 */
package com.sybenex.sdk.community.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;
import com.sybenex.sdk.community.utils.CLog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RequestScreenCaptureActivity extends Activity {
    private static final String TAG = RequestScreenCaptureActivity.class.getSimpleName();

    /**
     * Results that carry any other request code are ignored, and the activity stays open.
     */
    private static final int REQUEST_CODE = 8899;

    private MediaProjectionManager mMediaProjectionManager;

    /**
     * Plain holder with no checks: on a decline the result code is not RESULT_OK and the Intent
     * may be null, so the receiver must test the code before using the Intent.
     */
    public static class ResultScreenCapture {

        int resultCode;
        Intent captureIntent;

        public ResultScreenCapture(int resultCode, Intent captureIntent) {
            this.resultCode = resultCode;
            this.captureIntent = captureIntent;
        }

        public Intent getCaptureIntent() {
            return captureIntent;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            ResultScreenCapture result = new ResultScreenCapture(resultCode, data);
            // The result is forwarded whether the user accepted or declined.
            _Nc2InternalCallbackHelper.get().executeCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_SCREEN_CAPTURE, result);

            finish();
        }
    }

    private void requestScreenCaptureIntent() {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /*
     * Activity
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only on first creation; after a recreation the pending result still arrives through
        // onActivityResult, so asking again would open a second consent screen.
        if (savedInstanceState == null) {
            requestScreenCaptureIntent();
        }
    }
}

/*
 * Transient activity that shows the system screen-capture consent dialog and passes the result to
 * ScreenRecorderService. On first creation it launches the MediaProjectionManager capture intent.
 * When the matching result returns, a denial is reported as PERMISSION_DENIED and an approval
 * starts the service with ACTION_START, the result code and the grant's extras. The activity then
 * finishes itself either way.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.sybenex.nc2sdk.Nc2SdkError;

import tools.logging.debug.core.DebugLogger;

public class RequestRecordVideoActivity extends Activity {
    private static final String          TAG          = RequestRecordVideoActivity.class.getSimpleName();

    /**
     * Ties the result to this request; results with any other code are ignored and do not finish
     * the activity.
     */
    private static final int             REQUEST_CODE = 2938;

    private MediaProjectionManager mMediaProjectionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation from saved state the original consent request
        // is still pending, so asking again would stack a second dialog.
        if (savedInstanceState == null) {
            requestScreenCaptureIntent();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestScreenCaptureIntent() {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLogger.e(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                RecordEventHandler.get().onError(Nc2SdkError.Domain.START_RECORDING, Nc2SdkError.Error.PERMISSION_DENIED);
            } else {
                startScreenRecorder(resultCode, data);
            }

            // Runs for both outcomes, so the activity never stays on screen after the dialog
            // closes.
            finish();
        }
    }

    private void startScreenRecorder(int resultCode, Intent data) {
        final Intent screenRecordIntent = new Intent(this, ScreenRecorderService.class);
        screenRecordIntent.setAction(ScreenRecorderService.ACTION_START);
        screenRecordIntent.putExtra(ScreenRecorderService.EXTRA_RESULT_CODE, resultCode);
        // The service passes this same intent to getMediaProjection, so every extra of the grant
        // must be copied into it.
        screenRecordIntent.putExtras(data);

        startService(screenRecordIntent);
    }
}

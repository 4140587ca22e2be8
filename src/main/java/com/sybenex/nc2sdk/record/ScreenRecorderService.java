/*
 * Android service that hosts the ScreenRecorder and is both started and bound. Start commands
 * carry ACTION_START, with the capture grant, or ACTION_STOP. The binder gives RecordManager this
 * instance for direct pause, resume, mute and state calls. ACTION_START builds a MediaProjection
 * from the result code and intent, then creates a recorder sized to the display; after a stop the
 * recorder reference is dropped. The delegating methods do nothing or return false when there is
 * no recorder.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sybenex.nc2sdk.Nc2SdkError;

import tools.logging.debug.core.DebugLogger;

@TargetApi(21)
public class ScreenRecorderService extends Service {
    private static final String TAG                         = ScreenRecorderService.class.getSimpleName();
    /**
     * Prefixes each action and extra with the fully qualified class name and a dot, making the
     * strings specific to this class.
     */
    private static final String BASE                        = ScreenRecorderService.class.getName() + '.';

    public static final String  ACTION_START                = BASE + "ACTION_START";
    public static final String  ACTION_STOP                 = BASE + "ACTION_STOP";

    public static final String  ACTION_PAUSE                = BASE + "ACTION_PAUSE";
    public static final String  ACTION_RESUME               = BASE + "ACTION_RESUME";
    public static final String  ACTION_PAUSE_AUDIO_RECORD   = BASE + "ACTION_PAUSE_AUDIO_RECORD";
    public static final String  ACTION_RESUME_AUDIO_RECORD  = BASE + "ACTION_RESUME_AUDIO_RECORD";

    public static final String  EXTRA_RESULT_CODE           = BASE + "EXTRA_RESULT_CODE";

    private MediaProjectionManager mMediaProjectionManager;

    private ScreenRecorder mRecorder;

    /**
     * One binder serves every client; getService returns the enclosing service instance.
     */
    private final IBinder mBinder = new ScreenRecorderServiceBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        DebugLogger.i(TAG, "onCreate()");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        DebugLogger.i(TAG, "onBind()");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // predefined intent actions
        final String action = intent.getAction();

        DebugLogger.e(TAG, "onStartCommand - action : %s, flags = %d, startId = %d", action, flags, startId);

        // TextUtils.equals accepts a null action; unrecognized actions are ignored.
        if (TextUtils.equals(action, ACTION_START)) {
            startScreenRecord(intent);
        } else if (TextUtils.equals(action, ACTION_STOP)) {
            stopScreenRecord();
        }

        // If the process is killed, the system does not recreate the service to redeliver
        // commands, so an interrupted recording is not restarted.
        return START_NOT_STICKY;
    }

    private void startScreenRecord(final Intent intent) {
        // A second start during a recording is ignored, so the current session and its projection
        // remain in use.
        if (mRecorder != null && mRecorder.isRecording()) {
            return;
        }

        // Defaults to 0, which is Activity.RESULT_CANCELED. getMediaProjection needs RESULT_OK, so
        // a missing extra leads to the null branch below.
        final int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
        final MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, intent);
        if (mediaProjection != null) {
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Uses the full display size in pixels and its density. The application context is
            // what resolves the temp and final file paths.
            mRecorder = new ScreenRecorder(getApplicationContext(), mediaProjection, metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            mRecorder.startRecording();
        } else {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.START_RECORDING, Nc2SdkError.Error.NOT_SUPPORTED_RECORDING, "MediaProjection is null.");
        }
    }

    private void stopScreenRecord() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stopRecording();
            // Cleared so the next ACTION_START builds a new recorder; if nothing was recording,
            // the existing recorder is kept.
            mRecorder = null;
        }
    }

    boolean isRecording() {
        return mRecorder == null ? false : mRecorder.isRecording();
    }

    boolean isMuteAudio() {
        return mRecorder == null ? false : mRecorder.isMuteAudio();
    }

    void setMuteAudio(final boolean isMute) {
        if (mRecorder != null) {
            mRecorder.setMuteAudio(isMute);
        }
    }

    void pauseRecording() {
        if (mRecorder != null) {
            mRecorder.pauseRecording();
        }
    }

    void resumeRecording() {
        if (mRecorder != null) {
            mRecorder.resumeScreenRecording();
        }
    }

    /**
     * Delegated state; false whenever no recorder exists.
     */
    boolean isPaused() {
        return mRecorder == null ? false : mRecorder.isPausedRecording();
    }

    public class ScreenRecorderServiceBinder extends Binder {
        public ScreenRecorderService getService() {
            return ScreenRecorderService.this;
        }
    }
}

/*
 * Singleton front end that sends recording requests to a bound ScreenRecorderService.
 * startRecording binds the service and opens RequestRecordVideoActivity for screen-capture
 * consent. That activity then starts the service, which builds the recorder. Pause, resume, mute
 * and the state queries go through mService, which is only set once the binding callback arrives;
 * until then the queries return false. stopRecording sends ACTION_STOP as a start command and then
 * unbinds. Failures are not thrown; they are reported through the RecordEventHandler singleton.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2SdkError;

import tools.logging.debug.core.DebugLogger;

class RecordManager {

    private static final String                      TAG       = RecordManager.class.getSimpleName();

    /**
     * Created lazily by get() and kept for the life of the process.
     */
    private static RecordManager                     mInstance = null;

    /**
     * Set only in onServiceConnected and cleared in unbindService; while it is null, isRecording,
     * isPaused and isMuteAudio all report false.
     */
    private ScreenRecorderService                        mService;

    /**
     * Stops bindService from binding twice and unbindService from unbinding when no binding
     * exists.
     */
    private boolean                                  mIsBound  = false;

    /**
     * Default 0; this class stores it and hands it back only through the getter.
     */
    private long                                     mMaxDuration = 0;

    private long                                     mMaxSize  = 0;

    private ServiceConnection                        mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast holds because ScreenRecorderService.onBind returns its own
            // ScreenRecorderServiceBinder.
            final ScreenRecorderService.ScreenRecorderServiceBinder binder = (ScreenRecorderService.ScreenRecorderServiceBinder) service;
            if (binder != null) {
                mService = binder.getService();
                mIsBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared here; mService keeps its reference until unbindService
            // runs.
            mIsBound = false;
        }

    };

    private RecordManager() {

    }

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from creating two instances.
     */
    public static RecordManager get() {
        if (mInstance == null) {
            synchronized (RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordManager();
                }
            }
        }

        return mInstance;
    }

    private void bindService(Context context) {
        DebugLogger.d(TAG, "bindService");
        // Skipped when already bound; a null context is ignored without any error.
        if (!mIsBound && context != null) {
            final Intent boundIntent = new Intent(context, ScreenRecorderService.class);
            context.bindService(boundIntent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindService(Context context) {
        DebugLogger.d(TAG, "unbindService");
        if (mIsBound && context != null) {
            context.unbindService(mConnection);
        }
        // Reset even when nothing was unbound, so the next bindService always attempts a fresh
        // binding.
        mIsBound = false;
        mService = null;
    }

    long getMaxDuration() {
        return mMaxDuration;
    }

    void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }

    long getMaxSize() {
        return mMaxSize;
    }

    void setMaxSize(long maxSize) {
        mMaxSize = maxSize;
    }

    void startRecording(Context context) {
        // MediaProjection needs API 21. Older devices get NOT_SUPPORTED_RECORDING, and nothing is
        // bound or launched.
        if (Build.VERSION.SDK_INT < 21) {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.START_RECORDING, Nc2SdkError.Error.NOT_SUPPORTED_RECORDING, "It supports Android 5.0 or later.");
            return;
        }

        // Binding is asynchronous, so mService may still be null right after this call; it is
        // normally set by the time recording is running.
        bindService(context);
        final Intent intent = new Intent(context, RequestRecordVideoActivity.class);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void stopRecording(Context context) {
        // Stop is sent as a start command, not a binder call, so it reaches the service whether or
        // not mService is set; the service ignores it when nothing is recording.
        final Intent screenRecordIntent = new Intent(context, ScreenRecorderService.class);
        screenRecordIntent.setAction(ScreenRecorderService.ACTION_STOP);

        context.startService(screenRecordIntent);

        unbindService(context);
    }

    void addRecordListener(OnRecordListener listener) {
        RecordEventHandler.get().addRecordListener(listener);
    }

    void setRecordListener(OnRecordListener listener) {
        RecordEventHandler.get().setRecordListener(listener);
    }

    void removeRecordListener(OnRecordListener listener) {
        RecordEventHandler.get().removeRecordListener(listener);
    }

    void removeAllRecordListeners() {
        RecordEventHandler.get().removeAllRecordListeners();
    }

    /**
     * Checks run in order: not recording gives NOT_STARTED_RECORDING, already paused gives
     * ILLEGAL_STATE_RECORDING, and only then is the service asked to pause.
     */
    void pauseRecording() {
        if (!isRecording()) {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.PAUSE_RECORDING, Nc2SdkError.Error.NOT_STARTED_RECORDING);
            return;
        }

        if (isPaused()) {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.PAUSE_RECORDING, Nc2SdkError.Error.ILLEGAL_STATE_RECORDING, "IllegalState Error : Nc2Record.pauseRecording(); must be called in running state.");
            return;
        }

        if (mService != null) {
            mService.pauseRecording();
        } else {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.PAUSE_RECORDING, Nc2SdkError.Error.UNKNOWN);
        }
    }

    /**
     * Mirror of pauseRecording: resuming is only allowed from the paused state.
     */
    void resumeRecording() {
        if (!isRecording()) {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.RESUME_RECORDING, Nc2SdkError.Error.NOT_STARTED_RECORDING);
            return;
        }

        if (!isPaused()) {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.RESUME_RECORDING, Nc2SdkError.Error.ILLEGAL_STATE_RECORDING, "IllegalState Error : Nc2Record.resumeRecording(); must be called in pause state.");
            return;
        }

        if (mService != null) {
            mService.resumeRecording();
        } else {
            RecordEventHandler.get().onError(Nc2SdkError.Domain.RESUME_RECORDING, Nc2SdkError.Error.UNKNOWN);
        }
    }

    boolean isPaused() {
        return mService == null ? false : mService.isPaused();
    }

    boolean isRecording() {
        return mService == null ? false : mService.isRecording();
    }

    void setMuteAudio(final boolean isMute) {
        // Without a bound service the call does nothing and reports no error.
        if (mService != null) {
            mService.setMuteAudio(isMute);
        }
    }

    boolean isMuteAudio() {
        return mService == null ? false : mService.isMuteAudio();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private MediaInfo getMediaInfo(String filePath) {
        try {
            final MediaInfo mediaInfo = new MediaInfo();
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);

            // The path where the media was stored
            mediaInfo.filePath = filePath;

            // Thumbnail Image
            mediaInfo.thumbnail = retriever.getFrameAtTime();

            // Media Duration
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                mediaInfo.duration = Integer.parseInt(duration);
            }

            retriever.release();

            return mediaInfo;
        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : ", e);
            return null;
        }
    }

    /**
     * Plain holder filled by getMediaInfo.
     */
    class MediaInfo {
        String filePath;
        long duration;
        Bitmap thumbnail;
    }
}

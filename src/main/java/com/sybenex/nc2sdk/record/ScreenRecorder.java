/*
 * Runs one recording session. A video encoder fed from the MediaProjection and an audio encoder
 * both write through one MediaMuxerWrapper into a fixed temp file in the app's external files
 * directory. The recorder registers itself as RecordEventHandler's internal callback, so encoder
 * progress and errors come back through onRecordingInternal and onErrorInternal. Start, stop,
 * pause and resume go to both encoders under mSync and then notify listeners. Stopping finalizes
 * the muxer and renames the temp file to a timestamped name; the final path is reported, or an
 * empty string if the rename fails.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.sybenex.nc2sdk.Nc2SdkError;

import tools.logging.debug.core.DebugLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ScreenRecorder implements RecordEventHandler.RecordInternalCallback {
    private static final String                TAG               = ScreenRecorder.class.getSimpleName();
    private static final String                DIRECTORY_NAME    = "ScreenRecord";
    private static final String                TEMP_FILE_NAME    = ".nc2sdk_temp.mp4";      // 임시 파일 이름 (녹화중)

    /**
     * Serializes encoder control, so a stop triggered by an encoder error cannot interleave with a
     * pause, resume or mute change.
     */
    private final Object mSync = new Object();

    private Context                      mContext;

    private MediaMuxerWrapper         mMuxerManager;
    private VideoEncoder                       mVideoEncoder;
    private AudioEncoder                       mAudioEncoder;

    ScreenRecorder(Context context, MediaProjection mediaProjection, int w, int h, int dpi) {
        mContext = context;

        // A leftover temp file from an earlier session is deleted so the muxer starts on an empty
        // file.
        final File tempFile = getTempFile();
        if (tempFile.exists()) {
            tempFile.delete();
        }

        mMuxerManager = new MediaMuxerWrapper(tempFile.getAbsolutePath());
        mVideoEncoder = new VideoEncoder(mMuxerManager, mediaProjection, w, h, dpi);
        mAudioEncoder = new AudioEncoder(mMuxerManager);

        // Replaces any earlier internal callback, so encoder events go to the newest recorder.
        RecordEventHandler.get().setInternalCallback(this);
    }

    void startRecording() {
        DebugLogger.d(TAG, "startRecording");
        synchronized (mSync) {
            if (mVideoEncoder != null)
                mVideoEncoder.startEncoding();
            if (mAudioEncoder != null)
                mAudioEncoder.startEncoding();

            // Listeners get the temp path here; the final path is only known at completion.
            RecordEventHandler.get().onStarted(getTempFile().getAbsolutePath());
        }
    }

    void stopRecording() {
        stopRecording(OnRecordListener.State.NORMAL);
    }

    void stopRecording(OnRecordListener.State state ) {
        // stopRecordingInternal runs first, so onCompletion receives the final path, or "" if the
        // move failed.
        RecordEventHandler.get().onCompletion(stopRecordingInternal(), state);
    }

    private String stopRecordingInternal() {
        synchronized (mSync) {
            DebugLogger.d(TAG, "stopRecording : " + isRecording());

            // Both encoders are stopped before the muxer, and the rename runs only after the muxer
            // has stopped.
            if (mVideoEncoder != null)
                mVideoEncoder.stopEncoding();
            if (mAudioEncoder != null)
                mAudioEncoder.stopEncoding();
            if (mMuxerManager != null)
                mMuxerManager.stopMediaMuxer();

            return moveFile(getTempFile(), getDestFile());
        }
    }

    boolean isRecording() {
        // The video encoder alone decides whether a session is running.
        return mVideoEncoder != null ? mVideoEncoder.isRunning() : false;
    }

    void pauseRecording() {
        synchronized (mSync) {
            if (mVideoEncoder != null)
                mVideoEncoder.pauseEncoding();
            if (mAudioEncoder != null)
                mAudioEncoder.pauseEncoding();

            RecordEventHandler.get().onPaused();
        }
    }

    void resumeScreenRecording() {
        synchronized (mSync) {
            if (mVideoEncoder != null)
                mVideoEncoder.resumeEncoding();
            if (mAudioEncoder != null)
                mAudioEncoder.resumeEncoding();

            RecordEventHandler.get().onResumed();
        }
    }

    boolean isPausedRecording() {
        synchronized (mSync) {
            return mVideoEncoder != null ? mVideoEncoder.isPausedEncoding() : false;
        }
    }

    void setMuteAudio(boolean isMuteAudio) {
        synchronized (mSync) {
            if (mAudioEncoder != null) {
                mAudioEncoder.setMute(isMuteAudio);
            }
        }
    }

    boolean isMuteAudio() {
        synchronized (mSync) {
            return mAudioEncoder != null ? mAudioEncoder.isMute() : false;
        }
    }

    private File getTempFile() {
        final File outputDir = mContext.getExternalFilesDir(DIRECTORY_NAME);
        return new File(outputDir, TEMP_FILE_NAME);
    }

    /**
     * Creates the output directory if it is missing before building the name.
     */
    private File getDestFile() {
        final File outputDir = mContext.getExternalFilesDir(DIRECTORY_NAME);
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

        // 'V' is a char, but the right operand is a String, so + concatenates. The name is 'V',
        // then yyyyMMdd_HHmmss, then ".mp4".
        final String fileName = 'V' + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        return new File(outputDir, fileName);
    }

    private String moveFile(File srcFile, File destFile) {
        if (srcFile == null || destFile == null)
            return "";

        // renameTo signals failure by returning false instead of throwing; callers then get "".
        final boolean isSuccess = srcFile.renameTo(destFile);
        return isSuccess ? destFile.getAbsolutePath() : "";
    }

    @Override
    public void onRecordingInternal(long msec) {
        RecordEventHandler.get().onRecording(msec);
    }

    @Override
    public void onErrorInternal(Nc2SdkError.Error error, String description) {
        // If no session is running, the error is reported directly with no stop.
        if (isRecording()) {
            // Limit errors end the recording normally with the matching state instead of reporting an error
            if (error == Nc2SdkError.Error.MAX_DURATION) {
                stopRecording(OnRecordListener.State.MAX_DURATION);
                return;
            } else if (error == Nc2SdkError.Error.MAX_FILE_SIZE) {
                stopRecording(OnRecordListener.State.MAX_FILE_SIZE);
                return;
            } else if(error == Nc2SdkError.Error.NOT_ENOUGH_STORAGE) {
                stopRecording(OnRecordListener.State.NOT_ENOUGH_STORAGE);
                return;
            } else {
                // Any other error stops the session without onCompletion and then falls through to
                // report a DURING_RECORDING error.
                stopRecordingInternal();
            }
        }

        RecordEventHandler.get().onError(Nc2SdkError.Domain.DURING_RECORDING, error, description);
    }
}

package com.sybenex.nc2sdk.record;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;

import com.sybenex.nc2sdk.Nc2SdkError;

import tools.logging.debug.core.DebugLogger;

/**
 * NC2 Record
 * 화면 녹화(비디오 파일 저장) 기능을 제공한다.
 * <p>
 * 1. 녹화 시작하기 : Nc2Record.startRecording(context)
 * 2. 녹화 일시 정지하기 : Nc2Record.pauseRecording()
 * 3. 녹화 다시 시작하기 : Nc2Record.resumeRecording()
 * 4. 녹화 중지하기 : Nc2Record.stopRecording(context)
 */
public class Nc2Record {
    private static final String TAG = "Nc2Record";

    /**
     * 녹화물 최대 용량 입력
     *
     * @param maxSize byte
     */
    public static void setMaxFileSize(long maxSize) {
        // Bytes. A value of 0 or less disables the limit, because the muxer checks it only when it
        // is positive.
        RecordManager.get().setMaxSize(maxSize);
    }

    /**
     * 녹화물 최대 길이 입력
     *
     * @param maxDuration ms
     */
    public static void setMaxDuration(long maxDuration) {
        // Milliseconds, compared with whole recorded seconds times 1000 using a strict
        // greater-than. A 5,000 ms limit therefore trips only at 6 seconds.
        RecordManager.get().setMaxDuration(maxDuration);
    }

    /**
     * 화면 녹화를 시작한다.
     * 녹화를 중지하려면 {@link #stopRecording(Context)} 메서드를 호출한다.
     * <p>
     * {@link #addRecordListener(OnRecordListener)} 메서드를 이용해 녹화 콜백을 받을 수 있다.
     * <br>사용이 끝난 경우 반드시 {@link #removeRecordListener(OnRecordListener)} 메서드를 이용해 콜백 리스너를 제거해야 한다.
     *
     * @param context 컨텍스트
     */
    public static void startRecording(@NonNull final Context context) {
        // A null context is only logged. No listener is told, unlike the other start failures.
        if (context == null) {
            DebugLogger.warn(TAG, "startRecording : context=null");
            return;
        }

        // The permission request may open an activity and finish later. Every other start check
        // runs inside the result callback, so it runs only after permission is resolved.
        Nc2PermissionUtils.checkRuntimePermissions(context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new Nc2PermissionUtils.OnRequestPermissionListener() {
            @Override
            public void onRequestPermissionResult(boolean isSuccess) {
                if (!isSuccess) {
                    // Error
                    RecordEventHandler.get().onError(Nc2SdkError.Domain.START_RECORDING, Nc2SdkError.Error.PERMISSION_DENIED);
                    return;
                }

                DebugLogger.debug(TAG, "startRecording");

                // A second start while recording reports ALREADY_STARTED_RECORDING and leaves the
                // current recording untouched.
                if (isRecording()) {
                    // Error
                    RecordEventHandler.get().onError(Nc2SdkError.Domain.START_RECORDING, Nc2SdkError.Error.ALREADY_STARTED_RECORDING);
                    return;
                }

                // Starting needs more than 100 MB free. The same check runs again for every muxed
                // sample.
                if (!MediaUtils.isAvailableStorage()) {
                    RecordEventHandler.get().onError(Nc2SdkError.Domain.START_RECORDING, Nc2SdkError.Error.NOT_ENOUGH_STORAGE);
                    return;
                }

                RecordManager.get().startRecording(context);
            }
        });
    }

    /**
     * 화면 녹화를 중지한다.
     *
     * @param context 컨텍스트
     */
    public static void stopRecording(@NonNull final Context context) {
        if (context == null) {
            DebugLogger.warn(TAG, "stopRecording : context=null");
            return;
        }

        DebugLogger.debug(TAG, "stopRecording");
        if (!isRecording()) {
            // Stopping with no active recording only reports NOT_STARTED_RECORDING.
            RecordEventHandler.get().onError(Nc2SdkError.Domain.START_RECORDING, Nc2SdkError.Error.NOT_STARTED_RECORDING);
            return;
        }

        RecordManager.get().stopRecording(context);
    }

    /**
     * 화면 녹화를 일시 정지한다.
     */
    public static void pauseRecording() {
        RecordManager.get().pauseRecording();
    }

    /**
     * 화면 녹화를 다시 시작한다.
     */
    public static void resumeRecording() {
        RecordManager.get().resumeRecording();
    }

    /**
     * 일시 정지 여부를 반환한다.
     *
     * @return 일시 정지 중이면 {@code true} 반환, 이 외의 경우는 {@code false} 반환
     */
    public static boolean isPaused() {
        return RecordManager.get().isPaused();
    }

    /**
     * 녹화 중 오디오 음소거를 설정한다.
     *
     * @param muted 음소거 할 경우 {@code true}, 음소거 해제 할 경우 {@code false}
     */
    public static void setMuteAudio(boolean muted) {
        RecordManager.get().setMuteAudio(muted);
    }

    /**
     * 녹화 오디오 음소거 여부를 반환한다.
     *
     * @return 음소거 중이면 {@code true} 반환, 이 외의 경우는 {@code false} 반환
     */
    public static boolean isMuteAudio() {
        return RecordManager.get().isMuteAudio();
    }

    /**
     * {@link OnRecordListener} 콜백을 등록한다.
     * <p>사용이 끝난 경우 반드시 {@link #removeRecordListener(OnRecordListener)} 메서드를 이용해 콜백 리스너를 제거해야 한다.</p>
     *
     * @param onRecordListener 추가할 {@link OnRecordListener} 콜백 인터페이스
     */
    public static void addRecordListener(@NonNull OnRecordListener onRecordListener) {
        // Null is rejected here. Listeners stay registered until they are removed, so callers must
        // remove them when done.
        if (onRecordListener == null) {
            DebugLogger.warn(TAG, "addRecordListener : onRecordListener=null");
            return;
        }

        DebugLogger.debug(TAG, "addRecordListener : " + onRecordListener);
        RecordManager.get().addRecordListener(onRecordListener);
    }

    /**
     * {@link OnRecordListener} 콜백을 설정한다.
     * <p>
     * 추가된 모든 콜백 리스너를 삭제하고 설정한 리스너를 추가한다.
     * 사용이 끝난 경우 반드시 {@link #removeRecordListener(OnRecordListener)} 메서드를 이용해 콜백 리스너를 제거해야 한다.
     * </p>
     *
     * @param onRecordListener 설정할 {@link OnRecordListener} 콜백 인터페이스
     */
    public static void setRecordListener(@NonNull OnRecordListener onRecordListener) {
        if (onRecordListener == null) {
            DebugLogger.warn(TAG, "setRecordListener : onRecordListener=null");
            return;
        }

        DebugLogger.debug(TAG, "setRecordListener : " + onRecordListener);
        // Replaces every registered listener, including ones added elsewhere.
        RecordManager.get().setRecordListener(onRecordListener);
    }

    /**
     * {@link OnRecordListener} 콜백을 삭제한다.
     *
     * @param onRecordListener 삭제할 {@link OnRecordListener} 콜백 인터페이스
     */
    public static void removeRecordListener(@NonNull OnRecordListener onRecordListener) {
        if (onRecordListener == null) {
            DebugLogger.warn(TAG, "removeRecordListener : onRecordListener=null");
            return;
        }

        DebugLogger.debug(TAG, "removeRecordListener");
        RecordManager.get().removeRecordListener(onRecordListener);
    }

    /**
     * 모든 {@link OnRecordListener} 콜백을 삭제한다.
     */
    public static void removeAllRecordListeners() {
        RecordManager.get().removeAllRecordListeners();
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 정보 획득 인터페이스

    /**
     * Nc2Record가 지원되는 버전인지 확인
     *
     * @return true : 지원, false : 지원 불가
     */
    public static boolean isSupported() {
        DebugLogger.debug(TAG, "isSupported");
        // Matches the LOLLIPOP target of MediaMuxerWrapper.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 녹화여부를 반환한다.
     *
     * @return 녹화 중이면 {@code true} 반환, 이 외의 경우는 {@code false} 반환
     */
    public static boolean isRecording() {
        boolean isRecording = RecordManager.get().isRecording();
        // Logged on every call, including the internal checks made by start and stop.
        DebugLogger.debug(TAG, "isRecording[isRecording=%s]", isRecording);
        return isRecording;
    }
}

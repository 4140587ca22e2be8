package com.sybenex.nc2sdk.record;

import com.sybenex.nc2sdk.Nc2SdkError;

/**
 * When dispatched by RecordEventHandler, every callback runs on the main thread. errorType says
 * why a recording ended.
 */
public interface OnRecordListener {
    /**
     * 녹화 종료 상태
     */
    enum State {NORMAL, MAX_DURATION, MAX_FILE_SIZE, NOT_ENOUGH_STORAGE}

    /**
     * 이 콜백은 비디오 녹화가 성공적으로 시작될 때 호출된다.
     *
     * @param filePath 녹화하고 있는 파일 경로
     */
    void onStarted(String filePath);

    /**
     * 이 콜백은 비디오 녹화가 성공적으로 일시 정지될 때 호출된다.
     */
    void onPaused();

    /**
     * 이 콜백은 비디오를 녹화할 때마다 계속 호출된다.
     *
     * @param milliSec 녹화된 시간(단위 : millisecond)
     */
    void onRecording(long milliSec);

    /**
     * 이 콜백은 비디오 녹화가 성공적으로 다시 진행될 때 호출된다.
     */
    void onResumed();

    /**
     * 이 콜백은 비디오 녹화가 성공적으로 중지될 때 호출된다.
     *
     * @param filePath  녹화된 비디오 파일 경로
     * @param errorType filePath가 비어 있을 경우에 에러 타입 인자를 통해 정보를 제공한다.
     */
    void onCompletion(String filePath, State errorType);

    /**
     * 이 콜백은 에러 발생 시 호출된다.
     *
     * @param error 녹화 에러 정보
     */
    void onError(Nc2SdkError error);
}

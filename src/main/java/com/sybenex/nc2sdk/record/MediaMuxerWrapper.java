/*
 * Wraps one MediaMuxer that writes an MPEG-4 file from the output of two encoders. Each encoder
 * adds its track with addTrack and then calls start, and the muxer only starts on the second start
 * call, so both tracks exist before it starts. Encoded samples then go through writeSampleData,
 * which counts bytes and elapsed seconds and reports progress, limit and storage errors through
 * the RecordEventHandler internal callback. stopMediaMuxer stops and releases the muxer, and mSync
 * keeps start, write and stop from running at the same time.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2SdkError;

import tools.logging.debug.core.DebugLogger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 내부 클래스
 * 미디어 muxer를 래핑하는 클래스
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class MediaMuxerWrapper {
    private static final String TAG = "MediaMuxerWrapper";

    /**
     * Stays null if the constructor could not create the file, and is set back to null once
     * stopMediaMuxer releases it.
     */
    private MediaMuxer mMuxer;		// API >= 18
    public final Object mSync = new Object();
    private int mStartedCount;
    private volatile boolean mMuxerStarted = false;
    /**
     * Track indexes are kept by MIME type so that a write failure can be reported as video or
     * audio; audio stays -1 until an AAC track is added.
     */
    private int mVideoTrackIndex;
    private int mAudioTrackIndex = -1;
    private long fileSize = 0;
    /**
     * Start time in microseconds, the same unit as BufferInfo.presentationTimeUs, which
     * durationSec is measured from.
     */
    private long startTimeStamp;
    /**
     * Largest whole number of seconds reached so far; progress is reported only when this grows.
     */
    long durationSec = 0;	// [초]

    /**
     * 생성자
     * 출력 파일 형식을 MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4로 고정
     * 출력 파일 생성
     * @param outputPath 출력 파일 경로
     */
    MediaMuxerWrapper(String outputPath) {
        try {
            // 출력 파일 명과 형식을 지정
            mMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (final IOException e) {
            DebugLogger.debug(TAG, "java.io.IOException : ", e);
        }
        mStartedCount = 0;
    }

    /**
     * 트랙 추가
     * @param format 추가할 트랙의 미디어 포맷
     * @return 추가된 트랙 인덱스, muxer가 없으면 -1
     */
    int addTrack(final MediaFormat format) {
        int index = -1;
        if (mMuxer != null) {
            // MediaMuxer accepts tracks only before it starts, so each encoder must call this
            // before its start() call.
            index = mMuxer.addTrack(format);

            String mime = format.getString(MediaFormat.KEY_MIME);

            // Only the indexes of AVC video and AAC audio tracks are remembered; a track of
            // another MIME type still gets added, but its write failures are reported as unknown.
            if (TextUtils.equals(mime, MediaFormat.MIMETYPE_VIDEO_AVC)) {
                mVideoTrackIndex = index;
            } else if (TextUtils.equals(mime, MediaFormat.MIMETYPE_AUDIO_AAC)) {
                mAudioTrackIndex = index;
            }
        }

        DebugLogger.debug(TAG, "MediaMuxer addTrack : " + index);
        return index;
    }

    /**
     * 미디어 muxer 실행 여부 조회
     * @return 실행 상태면 {@code true}
     */
    boolean isStarted() {
        return mMuxerStarted;
    }

    /**
     * 미디어 muxer start
     * 두 번째 호출 시(엔코더 두 개가 모두 준비된 경우) muxer 시작
     * @return 실행 상태면 {@code true}
     */
    boolean start() {
        synchronized (mSync) {
            mStartedCount++;
            // Example: the first encoder calls start (count 1, returns false), then the second
            // calls it (count 2), which starts the muxer and returns true; a third call leaves the
            // count at 3 and just returns true.
            if (mStartedCount == 2) {
                mMuxer.start();
                mMuxerStarted = true;
                startTimeStamp = System.nanoTime() / 1000L;
                durationSec = 0;
                DebugLogger.debug(TAG, "MediaMuxer is started.");
            }
            return mMuxerStarted;
        }
    }

    /**
     * 미디어 muxer에 sample 데이터 쓰기
     * @param trackIndex addTrack()으로 추가된 트랙 인덱스
     * @param byteBuf 쓰기 데이터를 가지고 있는 버퍼
     * @param bufferInfo {@link MediaCodec.BufferInfo}
     */
    void writeSampleData(final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        synchronized (mSync) {
            // Samples that arrive before the muxer starts, or after it stops, are dropped without
            // any report.
            if ((mMuxer != null) && mMuxerStarted) {
                // Free storage is checked before each sample; if it is below the limit, the sample
                // is not written and NOT_ENOUGH_STORAGE is reported.
                if (MediaUtils.isAvailableStorage()) {
                    try {
                        mMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);

                        fileSize += bufferInfo.size;
                        // Example: a startTimeStamp of 5,000,000 and a presentationTimeUs of
                        // 7,400,000 give 2 seconds, and progress is then sent once as 2000 ms.
                        long curDurationSec = (bufferInfo.presentationTimeUs - startTimeStamp) / 1000000;
                        if (curDurationSec > durationSec) {
                            durationSec = curDurationSec;
                            RecordEventHandler.get().executeOnRecordingInternal(durationSec * 1000);
                        }

                        // Limits are checked after the sample is written; a limit of zero or less
                        // means no limit, and the duration limit is in milliseconds while the size
                        // limit is in bytes.
                        if (RecordManager.get().getMaxDuration() > 0 && RecordManager.get().getMaxDuration() < durationSec * 1000) {
                            RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.MAX_DURATION);
                            return;
                        }

                        if (RecordManager.get().getMaxSize() > 0 && RecordManager.get().getMaxSize() < fileSize) {
                            RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.MAX_FILE_SIZE);
                            return;
                        }
                    } catch (Exception e) {
                        DebugLogger.debug(TAG, "Exception : trackIndex = " + trackIndex, e);
                        if (trackIndex == mVideoTrackIndex) {
                            RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.VIDEO_MUXING_FAIL, "Video muxing fail. trackIndex=" + trackIndex);
                        } else if (trackIndex == mAudioTrackIndex) {
                            RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.AUDIO_MUXING_FAIL, "Audio muxing fail. trackIndex=" + trackIndex);
                        } else {
                            RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.UNKNOWN_MUXING_FAIL);
                        }
                    }
                } else {
                    RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.NOT_ENOUGH_STORAGE);
                }
            }
        }
    }

    /**
     * muxer 종료 및 닫기
     */
    void stopMediaMuxer() {
        synchronized (mSync) {
            DebugLogger.verbose(TAG, "stopMediaMuxer");
            try {
                // Clearing the flag first makes any later writeSampleData call return without
                // touching the muxer.
                if (mMuxerStarted) {
                    mMuxerStarted = false;
                    if (mMuxer != null) {
                        mMuxer.stop();
                        mMuxer.release();
                        mMuxer = null;
                    }
                }
            } catch (Exception e) {
                DebugLogger.verbose(TAG, "Failed to stop media muxer. : ", e);
            }
            // Releases the muxer when it was never started or when stop threw; a second call finds
            // mMuxer null and does nothing.
            if (mMuxer != null) {
                mMuxer.release();
                mMuxer = null;
            }
        }
    }
}

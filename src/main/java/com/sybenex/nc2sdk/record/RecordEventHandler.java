package com.sybenex.nc2sdk.record;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

import com.sybenex.nc2sdk.Nc2SdkError;

import java.util.ArrayList;
import java.util.List;

/**
 * 이벤트 핸들러 싱글턴
 * 내부 API 콜백 및 외부 OnRecordListener 콜백들 관리 (추가, 삭제, 메인 스레드에서 실행)
 */
/* package */class RecordEventHandler implements OnRecordListener {
    private static final String TAG = "RecordEventHandler";

    private static RecordEventHandler mInstance = null;
    /**
     * Dispatch iterates this ArrayList on the main thread. Adding or removing a listener from
     * inside a callback during that loop can throw ConcurrentModificationException, except in
     * completion and error dispatch, which iterate a copy.
     */
    private List<OnRecordListener> mListeners = new ArrayList<>();
    private Handler mHandler = null;

    /**
     * Lazily creates the one instance. The lock keeps two threads from each creating one on first
     * use.
     */
    public static RecordEventHandler get() {
        if (mInstance == null) {
            synchronized (RecordEventHandler.class) {
                if (mInstance == null) {
                    mInstance = new RecordEventHandler();
                }
            }
        }
        return mInstance;
    }

    // singleton
    private RecordEventHandler() {
        // Bound to the main looper, so listener callbacks run on the UI thread whatever thread
        // reports the event.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * {@link OnRecordListener}를 추가한다.
     *
     * @param onRecordListener 추가할 {@link OnRecordListener} 객체
     */
    /* package */
    void addRecordListener(OnRecordListener onRecordListener) {
        if (mListeners != null) {
            // Duplicates are allowed. A listener added twice receives every event twice.
            mListeners.add(onRecordListener);
        }
    }

    /**
     * {@link OnRecordListener}를 설정한다.
     * <p>
     * 기존에 추가된 모든 콜백들을 삭제 후 추가한다.
     * </p>
     *
     * @param onRecordListener 설정할 {@link OnRecordListener} 객체
     */
    /* package */
    void setRecordListener(OnRecordListener onRecordListener) {
        if (mListeners != null) {
            mListeners.clear();
            mListeners.add(onRecordListener);
        }
    }

    /**
     * {@link OnRecordListener}를 삭제한다.
     *
     * @param onRecordListener 삭제할 {@link OnRecordListener} 객체
     */
    /* package */
    void removeRecordListener(OnRecordListener onRecordListener) {
        if (mListeners != null) {
            // Removes only the first matching entry, so a listener added twice needs two removals.
            mListeners.remove(onRecordListener);
        }
    }

    /**
     * 모든 {@link OnRecordListener} 콜백들을 삭제한다.
     */
    /* package */
    void removeAllRecordListeners() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    /**
     * 이 콜백은 녹화가 시작될 때 호출된다.
     *
     * @param filePath 녹화하고 있는 파일 경로
     */
    @Override
    public void onStarted(final String filePath) {
        // Posted, so listeners run later. The list is read when the message runs, so a listener
        // removed before then is not called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners != null) {
                    for (OnRecordListener listener : mListeners) {
                        if (listener != null) {
                            listener.onStarted(filePath);
                        }
                    }
                }
            }
        });
    }

    /**
     * 이 콜백은 녹화가 일시 정지될 때 호출된다.
     */
    @Override
    public void onPaused() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners != null) {
                    for (OnRecordListener listener : mListeners) {
                        if (listener != null) {
                            listener.onPaused();
                        }
                    }
                }
            }
        });
    }

    /**
     * 이 콜백은 비디오를 녹화할 때마다 계속 호출된다.
     *
     * @param milliSec 녹화된 시간(단위 : millisecond)
     */
    @Override
    public void onRecording(final long milliSec) {
        // Called by the internal path at most once per new recorded second, so about one message
        // per second.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners != null) {
                    for (OnRecordListener listener : mListeners) {
                        if (listener != null) {
                            listener.onRecording(milliSec);
                        }
                    }
                }
            }
        });
    }

    /**
     * 이 콜백은 녹화가 다시 진행될 때 호출된다.
     */
    @Override
    public void onResumed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners != null) {
                    for (OnRecordListener listener : mListeners) {
                        if (listener != null) {
                            listener.onResumed();
                        }
                    }
                }
            }
        });
    }

    /**
     * 이 콜백은 녹화물이 준비되었을 때 호출된다.
     *
     * @param filePath  녹화된 비디오 파일 경로
     * @param errorType filePath가 비어 있을 경우에 에러 타입 인자를 통해 정보를 제공한다.
     */
    @Override
    public void onCompletion(final String filePath, final State errorType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners != null) {
                    for (OnRecordListener listener : new ArrayList<>(mListeners)) {
                        if (listener != null) {
                            listener.onCompletion(filePath, errorType);
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps domain and error in an Nc2SdkError and dispatches it like the public onError.
     */
    public void onError(Nc2SdkError.Domain domain, Nc2SdkError.Error error) {
        onError(new Nc2SdkError(domain, error));
    }

    public void onError(Nc2SdkError.Domain domain, Nc2SdkError.Error error, String deligate) {
        onError(new Nc2SdkError(domain, error, deligate));
    }

    /**
     * 이 콜백은 에러 발생 시 호출된다.
     *
     * @param error 녹화 에러 정보
     */
    @Override
    public void onError(final Nc2SdkError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners != null) {
                    for (OnRecordListener listener : new ArrayList<>(mListeners)) {
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                }
            }
        });
    }

    //********************************************************************************
    // 내부 콜백

    private RecordInternalCallback mInternalCallback;

    /**
     * 내부 콜백
     */
    /* package */interface RecordInternalCallback {
        /**
         * 비디오를 녹화할 때마다 계속 호출된다.
         *
         * @param milliSec 녹화된 시간(단위 : millisecond)
         */
        void onRecordingInternal(long milliSec);

        /**
         * 에러 발생시 호출된다.
         *
         * @param error   녹화 에러 정보
         * @param message 부가 메시지, 없으면 null
         */
        void onErrorInternal(Nc2SdkError.Error error, String message);
    }

    /* package */void setInternalCallback(@Nullable RecordInternalCallback callback) {
        // Only one internal callback is held. Setting a new one replaces the old one, and null
        // disables internal events.
        mInternalCallback = callback;
    }

    /* package */void executeOnRecordingInternal(final long milliSec) {
        // Unlike listener callbacks, these run synchronously on the caller's thread. From
        // writeSampleData they run while the muxer's mSync lock is held.
        if (mInternalCallback != null) {
            mInternalCallback.onRecordingInternal(milliSec);
        }
    }

    /* package */void executeOnErrorInternal(final Nc2SdkError.Error error) {
        // No extra message, so the callback receives null.
        executeOnErrorInternal(error, null);
    }

    /* package */void executeOnErrorInternal(final Nc2SdkError.Error error, final String message) {
        if (mInternalCallback != null) {
            mInternalCallback.onErrorInternal(error, message);
        }
    }
}

package com.sybenex.ne;

import android.os.Handler;
import android.os.Looper;

import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.api.NeWork;
import com.sybenex.ne.api.NeWorker;
import com.sybenex.ne.api.ResponseHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The network engine. Works are run by the API worker, or by the file worker when their extras
 * carry "file_form_data". A queued work runs on one background thread and its callback runs on
 * the main thread unless the request asks for the background.
 */
public class Ne {
    public static final Companion Companion = new Companion();

    /** The engine, as Kotlin callers name it (Ne.get()). */
    public static Ne get() {
        return Companion.get();
    }

    public static final class Companion {
        private static final Ne INSTANCE = new Ne();

        public Ne get() {
            return INSTANCE;
        }
    }

    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private NeWorker apiWorker;
    private NeWorker fileWorker;
    private Handler mainHandler;

    public void init(NeWorker apiWorker, NeWorker fileWorker, Handler mainHandler) {
        this.apiWorker = apiWorker;
        this.fileWorker = fileWorker;
        this.mainHandler = mainHandler;
    }

    public <T> void postWorkAsync(final NeWork<T> work) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                deliver(work, doWork(work));
            }
        });
    }

    public <T> void enqueue(NeWork<T> work) {
        postWorkAsync(work);
    }

    /** Runs the work on the calling thread and returns its response. */
    public <T> NeNetworkResponse<T> execute(NeWork<T> work) {
        return doWork(work);
    }

    public <T> NeNetworkResponse<T> postWork(NeWork<T> work) {
        return doWork(work);
    }

    /** Runs the work at once on a thread of its own, beside the queue; the result goes to its callback. */
    public <T> void doWorkOutsideQueue(final NeWork<T> work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(work, doWork(work));
            }
        }).start();
    }

    public <T> NeNetworkResponse<T> doWork(NeWork<T> work) {
        NeWorker worker = work.getNeRequest().getExtras().containsKey("file_form_data") ? fileWorker : apiWorker;
        NeNetworkResponse<T> response = worker.doWork(work);
        if (work.isNeedPause(response)) {
            if (!work.pauseAndWait()) return response;
            response = worker.doWork(work);
        }
        if (work.hasCommonError(response)) {
            work.doInCommonError(response);
        }
        // a Void output type has no body to convert
        ResponseHandler handler = response.getResponse();
        if (response.getErrorCode() == 0 && handler != null && handler.isSuccess() && work.getNeRequest().getOutputType() != Void.class) {
            response.setResult(work.convert(response));
        }
        return response;
    }

    private <T> void deliver(NeWork<T> work, final NeNetworkResponse<T> response) {
        final NeNetworkCallBack<T> callBack = work.getNeRequest().getCallBack();
        if (callBack == null || work.isStopped()) return;
        if (work.getNeRequest().getCallBackInBackground()) {
            callBack.onResult(response);
            return;
        }
        Handler handler = mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(response);
            }
        });
    }
}

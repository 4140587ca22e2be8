/*
 * Central dispatcher for SDK network work, kept as a process-wide instance created by init(). The
 * static accessors call get() and so throw NullPointerException until init() has run. The
 * constructor starts a background HandlerThread whose ApiHandler runs deprecated Nc2ApiWorker jobs
 * one at a time. It also builds two OkHttp clients that differ only in read timeout. post() runs
 * Runnables as AsyncTasks under increasing int ids for cancel() and cancelAll(), and callback()
 * delivers results on the main thread after forwarding session error codes to the OnErrorSession
 * listener.
 */
package com.sybenex.nc2sdk.api;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.OnErrorSession;
import com.sybenex.nc2sdk.session.OnRefreshedSession;

import tools.logging.debug.core.DebugLogger;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Nc2ApiHandler {
    private static Nc2ApiHandler instance;
    private OnErrorSession onErrorSession;
    /**
     * Holds the tasks started by post(), keyed by the id it returns; entries are removed only by
     * cancel() or cancelAll().
     */
    private Map<Integer, AsyncTask> works = new HashMap<>();
    /**
     * Counter behind those ids; the first id handed out is 1.
     */
    private AtomicInteger id = new AtomicInteger();

    private final HandlerThread apiBackgroundThread = new HandlerThread("api_background_thread_old", 0);
    private final ApiHandler apiBackgroundThreadHandler;

    private OkHttpClient apiClient;
    private OkHttpClient fileTransferClient;

    public static void init() {
        instance = new Nc2ApiHandler();
    }

    public Nc2ApiHandler() {
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive and otherwise waits until the looper exists.
        apiBackgroundThread.start();
        apiBackgroundThreadHandler = new ApiHandler(apiBackgroundThread.getLooper());

        // Each client gets its own ConnectionPool, so pooled connections are not shared between
        // the two clients; both allow 7 seconds to connect.
        apiClient = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool())
                .connectTimeout(7, TimeUnit.SECONDS)
                .readTimeout(7, TimeUnit.SECONDS)
                .build();

        // Reads here may take up to 3 minutes, where apiClient allows 7 seconds.
        fileTransferClient = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool())
                .connectTimeout(7, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.MINUTES)
                .build();
    }

    public static Nc2ApiHandler get() {
        return instance;
    }

    /**
     * Returns null only when type is null, since the enum has just API and FILE_TRANSFER.
     */
    public static OkHttpClient getOkhttpClient(ClientType type) {
        if (type == ClientType.API) {
            return get().apiClient;
        } else if (type == ClientType.FILE_TRANSFER) {
            return get().fileTransferClient;
        } else {
            return null;
        }
    }

    public static OkHttpClient getFileTransferClient() {
        return get().fileTransferClient;
    }

    @Deprecated
    public static void postApiOutsideQueue(final Runnable work) {
        // Runs on THREAD_POOL_EXECUTOR, so it may run in parallel with other tasks. It is not
        // recorded in works, so cancel() cannot stop it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                work.run();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Deprecated
    public static void postApi(Nc2ApiWorker worker) {
        get().apiBackgroundThreadHandler.addWork(worker);
    }

    /**
     * The runnable runs on the main thread, not on the API background thread.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        Nc2Sdk.getMainThreadHandler().postDelayed(runnable, delayMillis);
    }

    public static <T> void callback(final Nc2ApiResponse<T> nc2ApiResponse, final Nc2ApiCallback<T> callback) {
        // While the API is disabled, only responses whose output class is Nc2Config or Nc2Auth get
        // through. All others are dropped with a logged error, and their callback is never called.
        // A response built without a class has a null genericClass and is also dropped.
        if (nc2ApiResponse.getGenericClass() != Nc2Config.class && nc2ApiResponse.getGenericClass() != Nc2Auth.class && !RuntimeEnvironment.isEnableApi()) {
            DebugLogger.e((Object) "MISSING_CONFIG: Blocked call callback");
            return;
        }
        // Everything below runs later on the main thread, so the listener is read at that time
        // rather than when callback() was called.
        Nc2Sdk.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (nc2ApiResponse.result instanceof BaseApi) {
                    int error = ((BaseApi) nc2ApiResponse.result).error;
                    // Session errors are reported to the registered listener
                    switch (error) {
                        // Codes 3100, 3101 and 3102 go to the listener when one is set, and the
                        // callback still runs afterwards; other codes reach only the callback.
                        case 3100:
                        case 3101:
                        case 3102:
                            if (Nc2ApiHandler.get().onErrorSession != null) {
                                Nc2ApiHandler.get().onErrorSession.onErrorSession(error);
                            }
                            break;
                    }
                }

                if (callback != null) {
                    callback.onResult(nc2ApiResponse);
                }
            }
        });
    }

    public static void setOnErrorSession(OnErrorSession onErrorSession) {
        get().onErrorSession = onErrorSession;
    }

    public static OnErrorSession getOnErrorSession() {
        return get().onErrorSession;
    }

    /**
     * Only drops the listener; tasks, queued workers and the background thread are left as they
     * are.
     */
    public void clear() {
        onErrorSession = null;
    }

    public synchronized int post(final Runnable work) {
        // execute() uses AsyncTask's default serial executor, so tasks posted here run one after
        // another in posting order.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                work.run();
                return null;
            }
        }.execute();

        // The id is assigned after the task has started, so a short task may already have finished
        // when the caller receives its id.
        int i = id.incrementAndGet();
        works.put(i, task);
        DebugLogger.i(String.format("Post Task [%d]", i));
        return i;
    }

    public synchronized boolean cancel(Integer id) {
        DebugLogger.i(String.format("Cancel Task [%d]", id));

        AsyncTask task = works.get(id);
        if (task != null) {
            // cancel(true) may interrupt a running task and returns false if the task had already
            // completed or been cancelled. The entry is removed either way, and an unknown id
            // returns false.
            boolean canceled = task.cancel(true);
            works.remove(id);
            return canceled;
        }
        return false;
    }

    public synchronized void cancelAll() {
        for (Integer i : works.keySet()) {
            AsyncTask asyncTask = works.get(i);
            if (asyncTask != null) {
                DebugLogger.i(String.format("Cancel Task [%d] : %s", i, String.valueOf(asyncTask.cancel(true))));
            }
        }
        // Entries are cleared even for tasks whose cancel call returned false.
        works.clear();
    }

    public enum ClientType {
        API,
        FILE_TRANSFER
    }

    /**
     * Serial queue on apiBackgroundThread; each message processes at most the head worker, so the
     * queue drains one worker per message.
     */
    @Deprecated
    private class ApiHandler extends Handler {
        private boolean isPaused = false;
        List<Nc2ApiWorker> workerList = new LinkedList<>();

        public ApiHandler(Looper looper) {
            super(looper);
            // Wraps the list so adds from other threads and reads on the handler thread are
            // synchronized per call.
            workerList = Collections.synchronizedList(workerList);
        }

        /**
         * Each add posts one message; a message that finds the list empty does nothing.
         */
        public synchronized void addWork(Nc2ApiWorker worker) {
            workerList.add(worker);
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // While a session refresh is pending, messages are ignored; onSuccess sends a new
            // message to resume.
            if (isPaused) {
                return;
            }

            if (workerList.size() > 0) {
                Nc2ApiWorker worker = workerList.get(0);
                // Runs synchronously on the handler thread, so the next worker cannot start until
                // this one returns.
                Nc2ApiResponse response = worker.doInBackground();

                // Error 3325: pause the queue and refresh the session before retrying
                if (response.result != null && response.result instanceof BaseApi && ((BaseApi) response.result).error == 3325) {
                    DebugLogger.i("3325. Try to verify session");
                    // The worker stays at the head of the list, so after a successful refresh it
                    // is run again.
                    isPaused = true;

                    Nc2Session.get().getSessionProvider().refreshSession(new OnRefreshedSession() {
                        @Override
                        public void onSuccess() {
                            DebugLogger.i("Verify Session success");
                            isPaused = false;
                            apiBackgroundThreadHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onFail() {
                            DebugLogger.i("Verify Session fail");
                            isPaused = false;
                            // A failed refresh drops every queued worker without calling their
                            // callbacks, including the one that got 3325, and reports 3325 to the
                            // listener.
                            workerList.clear();
                            if (Nc2ApiHandler.get().onErrorSession != null) {
                                Nc2ApiHandler.get().onErrorSession.onErrorSession(3325);
                            }
                        }
                    });
                } else {
                    // The head is removed only here, after its result has been handed to
                    // callback().
                    Nc2ApiHandler.callback(response, worker.getApiCallback());
                    workerList.remove(0);
                }

                // Keeps draining the queue; while paused, the message sent here returns early at
                // the isPaused check.
                if (workerList.size() > 0) {
                    apiBackgroundThreadHandler.sendEmptyMessage(0);
                }
            }
        }
    }
}

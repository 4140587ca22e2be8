package com.sybenex.ne.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One request and the steps Ne runs around it: pause and resume (for a session refresh), the
 * conversion of the answer, and the errors every work shares.
 */
public class NeWork<T> {
    private final NeRequest<T> neRequest;
    private CountDownLatch pause;
    private volatile boolean stopped;

    public NeWork(NeRequest<T> neRequest) {
        this.neRequest = neRequest;
    }

    public NeRequest<T> getNeRequest() {
        return neRequest;
    }

    public boolean isNeedPause(NeNetworkResponse<T> response) {
        return false;
    }

    /** Called once the work is paused; resumeWork or stop ends the pause. */
    public void onPause() {
        resumeWork();
    }

    public T convert(NeNetworkResponse<T> response) {
        return null;
    }

    public boolean hasCommonError(NeNetworkResponse<T> response) {
        return false;
    }

    public void doInCommonError(NeNetworkResponse<T> response) {
    }

    public void resumeWork() {
        if (pause != null) pause.countDown();
    }

    public void stop() {
        stopped = true;
        if (pause != null) pause.countDown();
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Pauses, runs onPause and waits for resumeWork or stop; true when resumed. */
    public boolean pauseAndWait() {
        pause = new CountDownLatch(1);
        onPause();
        try {
            if (!pause.await(30, TimeUnit.SECONDS)) stopped = true;
        } catch (InterruptedException e) {
            stopped = true;
        }
        return !stopped;
    }
}

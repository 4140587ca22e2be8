package com.sybenex.android.mop.billing;

/** Whether a purchase screen is running (one purchase at a time). */
public class BillingStatus {
    private static final BillingStatus instance = new BillingStatus();
    private volatile boolean running;

    public static BillingStatus getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}

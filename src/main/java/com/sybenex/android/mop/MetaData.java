package com.sybenex.android.mop;

import java.util.concurrent.atomic.AtomicLong;

/**
 * What one API call is: its API domain (0 when none is named) and its transaction id, a number
 * counted up per call that the log sampling works on.
 */
public class MetaData {
    private static final AtomicLong lastTid = new AtomicLong(System.currentTimeMillis());

    private final int apiDomain;
    private final long tid = lastTid.incrementAndGet();

    public MetaData() {
        this(0);
    }

    public MetaData(int apiDomain) {
        this.apiDomain = apiDomain;
    }

    public int getApiDomain() {
        return apiDomain;
    }

    public long getCalculableTid() {
        return tid;
    }
}

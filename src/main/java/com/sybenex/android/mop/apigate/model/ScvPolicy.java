/*
 * A mutable holder for the log policy. A caller fills it through the setters and readers use the
 * getters, with no checks or derived values in between.
 */
package com.sybenex.android.mop.apigate.model;

import java.util.ArrayList;

/** The log policy as last fetched; until then logging is off. */
public class ScvPolicy {
    /**
     * Kept as the text it was set with; nothing here parses it.
     */
    private String lastUpdatedIso8601Type;
    private boolean enableScvLog;
    /**
     * Stored as given; this class attaches no unit to it.
     */
    private long policyRefreshPeriod;
    private String scvLogUrl;
    private ScvMonitoring scvMonitoring;
    /**
     * May stay null; toString handles that case by printing 0 targets.
     */
    private ArrayList<ScvTarget> scvTargetList;
    private String scvConsoleApiKey;

    public String getLastUpdatedIso8601Type() {
        return lastUpdatedIso8601Type;
    }

    public void setLastUpdatedIso8601Type(String lastUpdatedIso8601Type) {
        this.lastUpdatedIso8601Type = lastUpdatedIso8601Type;
    }

    public boolean isEnableScvLog() {
        return enableScvLog;
    }

    public void setEnableScvLog(boolean enableScvLog) {
        this.enableScvLog = enableScvLog;
    }

    public long getPolicyRefreshPeriod() {
        return policyRefreshPeriod;
    }

    public void setPolicyRefreshPeriod(long policyRefreshPeriod) {
        this.policyRefreshPeriod = policyRefreshPeriod;
    }

    public String getScvLogUrl() {
        return scvLogUrl;
    }

    public void setScvLogUrl(String scvLogUrl) {
        this.scvLogUrl = scvLogUrl;
    }

    public ScvMonitoring getScvMonitoring() {
        return scvMonitoring;
    }

    public void setScvMonitoring(ScvMonitoring scvMonitoring) {
        this.scvMonitoring = scvMonitoring;
    }

    public ArrayList<ScvTarget> getScvTargetList() {
        return scvTargetList;
    }

    public void setScvTargetList(ArrayList<ScvTarget> scvTargetList) {
        this.scvTargetList = scvTargetList;
    }

    public String getScvConsoleApiKey() {
        return scvConsoleApiKey;
    }

    public void setScvConsoleApiKey(String scvConsoleApiKey) {
        this.scvConsoleApiKey = scvConsoleApiKey;
    }

    @Override
    public String toString() {
        // Prints the number of targets instead of their contents, and leaves out the console API
        // key.
        return "ScvPolicy{lastUpdated=" + lastUpdatedIso8601Type + ", enableScvLog=" + enableScvLog
                + ", policyRefreshPeriod=" + policyRefreshPeriod + ", scvLogUrl=" + scvLogUrl
                + ", scvMonitoring=" + scvMonitoring + ", targets=" + (scvTargetList == null ? 0 : scvTargetList.size()) + "}";
    }
}

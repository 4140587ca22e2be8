package com.sybenex.android.mop;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's environment: log switches, server addresses (key "api": the API gate's base URL), the
 * configuration server, the payment provider and the values set through setEnvironment.
 */
public class NcEnvironment {
    /** The payment provider code of the store the app sells through (Google Play). */
    static final int PG_GOOGLE = 1;

    private static final NcEnvironment instance = new NcEnvironment();

    private boolean enableLog;
    private boolean enableMapLog;
    private final Map<String, String> address = new HashMap<>();
    private final Map<String, String> environment = new HashMap<>();
    private String configurationServerUrl;
    private String configurationBucketName;

    public static NcEnvironment get() {
        return instance;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isEnableMapLog() {
        return enableMapLog;
    }

    public void setEnableMapLog(boolean enableMapLog) {
        this.enableMapLog = enableMapLog;
    }

    public synchronized void setAddress(Map<String, String> address) {
        if (address != null) {
            this.address.putAll(address);
        }
    }

    /** The API gate's base URL, without a trailing slash. */
    public synchronized String getApiUrl() {
        String url = address.get("api");
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Adds the entries to the environment; false for no map. */
    public synchronized boolean setEnvironment(Map<String, String> envMap) {
        if (envMap == null) {
            return false;
        }
        environment.putAll(envMap);
        return true;
    }

    public synchronized Map<String, String> getEnvironment() {
        return new HashMap<>(environment);
    }

    public int getPgId() {
        return PG_GOOGLE;
    }

    public String getConfigurationServerUrl() {
        return configurationServerUrl;
    }

    public void setConfigurationServerUrl(String configurationServerUrl) {
        this.configurationServerUrl = configurationServerUrl;
    }

    public String getConfigurationBucketName() {
        return configurationBucketName;
    }

    public void setConfigurationBucketName(String configurationBucketName) {
        this.configurationBucketName = configurationBucketName;
    }
}

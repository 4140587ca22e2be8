package com.sybenex.android.mop;

import android.content.Context;

/**
 * The log console's settings, from the SDK environment (NcMobileSdk.setEnvironment):
 * "scv_console_api_key" and "scv_config_server_host" (the log policy server's base URL).
 */
public class ConsoleManager {
    private static final ConsoleManager instance = new ConsoleManager();

    public static ConsoleManager get() {
        return instance;
    }

    public String getApiKey() {
        return NcEnvironment.get().getEnvironment().get("scv_console_api_key");
    }

    public String getScvConfigServerHost() {
        return NcEnvironment.get().getEnvironment().get("scv_config_server_host");
    }

    public Context getContext() {
        return NcMobileSdk.getApplicationContext();
    }
}

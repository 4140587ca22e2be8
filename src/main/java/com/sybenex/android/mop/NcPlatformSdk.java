package com.sybenex.android.mop;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform SDK's facade of its newer version, as the cloud-game add-on calls it: the app id the
 * host initialized it with and the environment options (such as immersive mode) it is given.
 */
public class NcPlatformSdk {
    private static String appId;
    private static final Map<String, String> environment = new HashMap<>();

    public static void initialize(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean setEnvironment(Map<String, String> envMap) {
        environment.putAll(envMap);
        return true;
    }
}

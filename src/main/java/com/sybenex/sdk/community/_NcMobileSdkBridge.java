package com.sybenex.sdk.community;

import java.lang.reflect.Method;

/**
 * App values from the platform SDK (NcMobileSdk), reached by reflection so the community SDK runs
 * without it; hasNcMobileSdk says whether it is there.
 */
public class _NcMobileSdkBridge {
    private static final String NC_MOBILE_SDK = "com.sybenex.android.mop.NcMobileSdk";

    public static boolean hasNcMobileSdk() {
        try {
            Class.forName(NC_MOBILE_SDK);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static void assertHasNcMobileSdk() {
        if (!hasNcMobileSdk()) {
            throw new Error(String.format("required %s", "NcMobileSdk"));
        }
    }

    public static String getAppId() {
        return call("getAppId");
    }

    public static String getAppSignature() {
        return call("getAppSignature");
    }

    public static String getAppVersion() {
        return call("getAppVersion");
    }

    public static String getConfigurationServerUrl() {
        return call("getConfigurationServerUrl");
    }

    private static String call(String name) {
        try {
            Method method = Class.forName(NC_MOBILE_SDK).getMethod(name);
            return (String) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

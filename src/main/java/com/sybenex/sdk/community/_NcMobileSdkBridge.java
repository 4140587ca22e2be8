package com.sybenex.sdk.community;

import java.lang.reflect.Method;

/**
 * Reads the app values from the platform SDK (com.sybenex.android.mop.NcMobileSdk) when it is in
 * the app, found by reflection so the SDK stays optional.
 */
public class _NcMobileSdkBridge {
    private static final String SDK = "com.sybenex.android.mop.NcMobileSdk";

    public static boolean hasNcMobileSdk() {
        try {
            Class.forName(SDK);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void assertHasNcMobileSdk() {
        if (!hasNcMobileSdk()) {
            throw new Error("CommunitySDK requires NcMobileSdk");
        }
    }

    public static String getAppId() { return call("getAppId"); }
    public static String getAppSignature() { return call("getAppSignature"); }
    public static String getAppVersion() { return call("getAppVersion"); }

    private static String call(String name) {
        try {
            Method method = Class.forName(SDK).getMethod(name);
            return (String) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Reads app values by calling static no-argument methods, through reflection, on the class named
 * by Nc2Constants.NC_MOBILE_SDK_NAME.
 */
package com.sybenex.sdk.community;

import com.sybenex.nc2sdk.Nc2Constants;
import com.sybenex.nc2sdk.Nc2NcMobileSdkBridge;

import java.lang.reflect.Method;

/**
 * App values from the platform SDK (NcMobileSdk), reached by reflection so the community SDK runs
 * without it; hasNcMobileSdk says whether it is there.
 */
public class _NcMobileSdkBridge {
    public static boolean hasNcMobileSdk() {
        return Nc2NcMobileSdkBridge.hasNcMobileSdk();
    }

    public static void assertHasNcMobileSdk() {
        if (!hasNcMobileSdk()) {
            // An Error, not an Exception, so ordinary catch (Exception) blocks do not stop it.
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
            // A missing class or method, a throwing call or a non-String result all end in null;
            // the null receiver means the method must be static.
            Method method = Class.forName(Nc2Constants.NC_MOBILE_SDK_NAME).getMethod(name);
            return (String) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

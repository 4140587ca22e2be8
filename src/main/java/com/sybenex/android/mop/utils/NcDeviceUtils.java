/*
 * Reads values from the app's own ApplicationInfo and PackageInfo.
 */
package com.sybenex.android.mop.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's package values: debuggable flag, target SDK, version name.
 */
public class NcDeviceUtils {

    /**
     * A null context counts as not debuggable rather than failing.
     */
    public static boolean isDebugMode(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Unlike isDebugMode, this dereferences the context, so the context must be non-null.
     */
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Returns null when the package manager cannot find the app's own package.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

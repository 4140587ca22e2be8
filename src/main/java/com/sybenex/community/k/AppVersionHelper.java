package com.sybenex.community.k;

import android.content.Context;

import com.sybenex.community.utils.NetworkUtils;

/** The app's version name, as the web pages' user agent carries it. */
public class AppVersionHelper {
    public static String getAppVersion(Context context) {
        return NetworkUtils.getVersionName(context);
    }
}

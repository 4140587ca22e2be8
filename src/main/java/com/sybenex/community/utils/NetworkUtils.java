package com.sybenex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import android.text.TextUtils;

import com.sybenex.board.ui.BCoreWebView;
import com.sybenex.community.activity.InAppBrowserActivity;
import com.sybenex.community.constants.AppUrls;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

public class NetworkUtils {
    /** 0 when offline, else the type of the active network plus one. */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() + 1 : 0;
    }

    /** What the app adds to a web view's user agent: the board SDK's agent. */
    public static String getUserAgent() {
        return Nc2Session.userAgent();
    }

    /** A page that needs the user signed in: the portal's and the community web contents' pages. */
    public static boolean isSsoUrl(String url) {
        return BCoreWebView.isRequiredLoginSso(url)
                || url != null && !TextUtils.isEmpty(RuntimeEnvironment.WEB_CONTENTS_HOST) && url.startsWith(RuntimeEnvironment.WEB_CONTENTS_HOST);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void openStore(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** A page of the policy site, titled. */
    public static void openWebPage(Activity activity, String title, String path) {
        activity.startActivity(new Intent(activity, InAppBrowserActivity.class)
                .putExtra("com.sybenex.community.intent.url", AppUrls.DefaultUrls.POLICY_URL + path)
                .putExtra("com.sybenex.community.intent.show_title", true)
                .putExtra("com.sybenex.community.intent.title", title));
    }

    /** The name of a group chat channel as its notifications are grouped under. */
    public static String getName(com.sybenex.community.data.lime.LimeChannel channel) {
        return channel.getTitle() != null ? channel.getTitle() : channel.getName();
    }
}

/*
 * Holds process-wide SDK state in static fields: the Android context, app id, secret, version and
 * the raw local config JSON text, set once by initialize and read by the getters. The two-argument
 * initialize reads the app values from _NcMobileSdkBridge and passes them to the five-argument
 * form, which stores them and then loads the config through _LocalConfigLoader. Locale reads and
 * writes go through the shared _CommunitySdkLocaleObservable instance, and logging is switched
 * through CLog. The field getters return null until initialize has run, so callers should check
 * isInitialized first.
 */
package com.sybenex.sdk.community;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sybenex.sdk.community.utils.CLog;
import com.sybenex.sdk.community.utils.LocaleUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCore {
    private static final String TAG = CommunityCore.class.getSimpleName();
    private static final String STRING_FORMAT_CORE_VERSION = "Core Ver %s";

    private static boolean isInitialized;
    private static Context context;
    private static String appId;
    private static String appVersion;
    private static String config;
    private static String appSecret;

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static Context getContext() {
        return context;
    }


    /**
     * @return SDK version consider internal build
     */
    public static String getDisplayVersion() {
        return String.format(STRING_FORMAT_CORE_VERSION, BuildConfig.SDK_VERSION_NAME);
    }

    /**
     * @return LocalConfig parsed into the given class.
     */
    public static <T> T getEnvironment(Class<T> tClass) {
        return _LocalConfigLoader.fromJson(tClass, config);
    }

    /**
     * @return LocalConfig as JSONObject, or null if it can't be parsed.
     */
    public static JSONObject getEnvironment() {
        // The stored text is parsed again on each call, so every caller gets a new object; on a
        // JSONException the error is logged and null is returned.
        JSONObject env = null;
        try {
            env = new JSONObject(config);
        } catch (JSONException e) {
            CLog.e(TAG, "JSONException : ", e);
        }

        return env;
    }

    public static String getEnvironmentString() {
        return config;
    }

    /**
     * @return string of current locale.
     */
    public static String getLocale() {
        return _CommunitySdkLocaleObservable.get().getLocale();
    }

    public static Locale getLocaleObject() {
        return LocaleUtils.getSupportedLocaleObject(getLocale());
    }

    /**
     * @return SDK version appended CommunitySDK prefix.
     */
    public static String getSdkVersionName() {
        // With the current BuildConfig this yields "CommunitySDK 1.3.13"; unlike getDisplayVersion
        // it uses the three-part VERSION_NAME.
        return String.format("CommunitySDK %s", getSdkVersion());
    }

    public static String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean isEnabledLog() {
        return CLog.isEnabled();
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    public static void setEnableLog(boolean enableLog) {
        // Uses android.util.Log directly, so this line is written whatever the current CLog
        // setting is.
        Log.d(TAG, "setEnableLog: " + enableLog);
        CLog.initialize(enableLog, TAG);
    }

    /**
     * @param locale string value of locale, mapped to a supported locale.
     */
    public static void setLocale(String locale) {
        Log.d(TAG, "setLocale: " + locale);
        // The raw string is mapped to a supported locale before it is stored, so getLocale returns
        // that locale's toString rather than the argument as passed.
        _CommunitySdkLocaleObservable.get().setLocale(LocaleUtils.getSupportedLocaleObject(locale).toString());
    }

    /**
     * initialize CommunityCore with app values from NcMobileSdk and loading LocalConfig.
     */
    public static void initialize(Context context, String localConfigPath) {
        // Checked first so the bridge is present before its app id, signature and version are
        // read; the signature is passed on as the app secret.
        _NcMobileSdkBridge.assertHasNcMobileSdk();
        initialize(context
                , _NcMobileSdkBridge.getAppId()
                , _NcMobileSdkBridge.getAppSignature()
                , _NcMobileSdkBridge.getAppVersion()
                , localConfigPath);
    }

    /**
     * initialize CommunityCore and loading LocalConfig.
     */
    public static void initialize(Context context, String appId, String appSecret, String appVersion, String localConfigPath) {
        // A second call logs a warning and returns, keeping the first call's context, ids and
        // config; the arguments of later calls are ignored.
        if (isInitialized) {
            CLog.w(TAG, "CommunitySDK is already initialized.");
            return;
        }

        // Set before any field is assigned, so isInitialized reads true even when the config
        // loading below gives an empty result.
        isInitialized = true;

        CommunityCore.context = context;
        CommunityCore.appId = appId;
        CommunityCore.appSecret = appSecret;
        CommunityCore.appVersion = appVersion;

        CLog.i(TAG, "CommunitySDK initialized. (appId=%s, appVersion=%s, sdkVersion=%s)"
                , appId, appVersion, getDisplayVersion());

        // An empty or null result only logs a warning; config then stays empty and getEnvironment
        // has nothing to parse.
        config = _LocalConfigLoader.load(context, localConfigPath);
        if (!TextUtils.isEmpty(config)) {
            CLog.i(TAG, "LocalConfig is loaded. (path=%s)", localConfigPath);
        } else {
            CLog.w(TAG, "LocalConfig is empty!!!");
        }
    }
}

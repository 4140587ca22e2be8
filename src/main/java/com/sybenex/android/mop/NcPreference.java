/*
 * Reads and writes string values in one private SharedPreferences file, fetched anew on each call
 * from NcMobileSdk's application context. Each getter and its matching put share one key. put and
 * get do the null check for the whole class, so a missing context makes writes do nothing instead
 * of failing.
 */
package com.sybenex.android.mop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values (SharedPreferences "nc_mop", through the SDK's application context):
 * session, user, game account, app version, SMS reception, language, region, country. Without a context
 * nothing is stored and every getter gives null.
 */
public class NcPreference {
    private static final String NAME = "nc_mop";

    /**
     * Looked up on each call, so stored values become reachable as soon as the SDK has its
     * context.
     */
    private static SharedPreferences prefs() {
        Context context = NcMobileSdk.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background. A null value removes the key, so the
            // matching getter then returns null.
            prefs.edit().putString(key, value).apply();
        }
    }

    private static String get(String key) {
        SharedPreferences prefs = prefs();
        // A missing key gives null rather than an empty string.
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static String getSession() {
        return get("session");
    }

    public static void putSession(String session) {
        put("session", session);
    }

    public static String getGameAccountId() {
        return get("game_account_id");
    }

    public static void putGameAccountId(String gameAccountId) {
        put("game_account_id", gameAccountId);
    }

    public static String getUserId() {
        return get("user_id");
    }

    public static void putUserId(String userId) {
        put("user_id", userId);
    }

    public static String getAppVersion() {
        return get("app_version");
    }

    public static void putAppVersion(String appVersion) {
        put("app_version", appVersion);
    }

    public static void putPhoneNumberForSmsReception(String phoneNumber) {
        put("sms_phone_number", phoneNumber);
    }

    public static void putSmsReceptionAgreement(boolean agreed) {
        // Stored as the text "true" or "false", because the file holds only strings.
        put("sms_reception_agreement", String.valueOf(agreed));
    }

    public static String getLanguageCode() {
        return get("language_code");
    }

    public static void putLanguageCode(String languageCode) {
        put("language_code", languageCode);
    }

    public static String getRegion() {
        return get("region");
    }

    public static void putRegion(String region) {
        put("region", region);
    }

    public static String getCountryCode() {
        return get("country_code");
    }

    public static void putCountryCode(String countryCode) {
        put("country_code", countryCode);
    }

    public static String getDeviceGuid() {
        // Utils.getDeviceGuid creates and stores this id the first time it finds none.
        return get("device_guid");
    }

    public static void putDeviceGuid(String guid) {
        put("device_guid", guid);
    }
}

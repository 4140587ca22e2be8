package com.sybenex.community.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sybenex.community.data.ChannelTypes;

/**
 * Account and start values kept across runs: the signed-in user, its key, token and expiry, the
 * first-run flag, and the terms and info page URLs.
 */
public class LoginPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isFirstRunDone(Context context) {
        return prefs(context).getBoolean("first_run_done", false);
    }

    public static void setFirstRunDone(Context context, boolean done) {
        prefs(context).edit().putBoolean("first_run_done", done).apply();
    }

    public static void saveLogin(Context context, String userId, String userKey, String accessToken, long expiresAt) {
        prefs(context).edit().putString("user_id", userId).putString("user_key", userKey)
                .putString("access_token", accessToken).putLong("token_expiry", expiresAt).apply();
    }

    public static void clearLogin(Context context) {
        prefs(context).edit().remove("user_id").remove("user_key").remove("access_token").remove("token_expiry").apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", null);
    }

    public static String getUserKey(Context context) {
        return prefs(context).getString("user_key", null);
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString("access_token", null);
    }

    public static long getTokenExpiry(Context context) {
        return prefs(context).getLong("token_expiry", 0L);
    }

    public static String getTermsUrl(Context context) {
        return prefs(context).getString("terms_url", null);
    }

    public static String getServiceTermsUrl(Context context) {
        return prefs(context).getString("service_terms_url", null);
    }

    public static String getPrivacyTermsUrl(Context context) {
        return prefs(context).getString("privacy_terms_url", null);
    }

    /** The game order of the settings, as comma-separated game codes; by default the games of the character channels. */
    public static String getGameCodes(Context context) {
        return prefs(context).getString("game_codes",
                TextUtils.join(",", ChannelTypes.ChannelType.getGameCodes(ChannelTypes.ChannelType.CHARACTER)));
    }

    /** The name of the character that is in voice chat, if any. */
    public static String getSelectedCharacter(Context context) {
        return prefs(context).getString("selected_character", null);
    }

    /** The recent character searches, as a JSON array text. */
    public static String getRecentSearch(Context context) {
        return prefs(context).getString("recent_search", null);
    }

    public static void saveRecentSearch(Context context, String json) {
        prefs(context).edit().putString("recent_search", json).apply();
    }

    public static String getOpenSourceUrl(Context context) {
        return prefs(context).getString("open_source_url", "http://policy.example/policy/api/view/opensource");
    }

    /** Whether the voice room's mic and speaker are locked against the notification's commands. */
    public static boolean isVoiceControlLocked(Context context) {
        return prefs(context).getBoolean("voice_control_locked", false);
    }

    public static void setSpeakerEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("speaker_enabled", enabled).apply();
    }

    /** The game user id of the character the user last chatted as in a group chat. */
    public static String getGameUserId(Context context) {
        return prefs(context).getString("game_user_id", null);
    }

    public static void setGameUserId(Context context, String gameUserId) {
        prefs(context).edit().putString("game_user_id", gameUserId).apply();
    }

    /** Keeps the character chosen to write on a service (its chat key). */
    public static void saveCharacter(Context context, String serviceAlias, com.sybenex.community.data.Character character) {
        prefs(context).edit().putString("write_character_" + serviceAlias, character == null ? null : character.getCharacterKey()).apply();
    }

    public static String getCharacterKey(Context context, String serviceAlias) {
        return prefs(context).getString("write_character_" + serviceAlias, null);
    }
}

/*
 * Holds the SDK's local settings in three groups, plus a free map of extras, parsed with
 * Nc2Parser's Gson. The Companion loads them from an app asset or from the JSON string that
 * CommunityCore already holds. fromJson fills any missing group with an empty one. overwrite then
 * lays a second Env over this one field by field through reflection, so a partial config changes
 * only the values it sets. Setting's flag getters read absent flags as false.
 */
package com.sybenex.nc2sdk;

import android.content.Context;

import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.sdk.community.CommunityCore;

import java.util.Map;

import external.common.support.util.IoUtils;

/**
 * The local environment of the SDK: server urls, game settings and locale keys, read from the
 * LocalConfig JSON (keys in snake_case, e.g. {"network": {"api_gate_url": ...}}).
 */
public class Env {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Reads the asset "{environment}.json" (or the asset named environment). */
        public Env load(Context context, String environment) {
            // "dev" opens dev.json, and "dev.json" is opened as it is.
            String name = environment.endsWith(".json") ? environment : environment + ".json";
            try {
                return fromJson(IoUtils.read(context.getAssets().open(name)));
            } catch (Exception e) {
                // Any failure, such as a missing asset, a read error or bad JSON, becomes one
                // IllegalStateException that names the asset and keeps the cause.
                throw new IllegalStateException(Nc2SdkError.MISSING_LOCAL_CONFIG + " " + name, e);
            }
        }

        /** The LocalConfig that CommunityCore loaded. */
        public Env load() {
            String json = CommunityCore.getEnvironmentString();
            // A null or empty string fails here, before Gson sees it.
            if (json == null || json.isEmpty()) throw new IllegalStateException(Nc2SdkError.MISSING_LOCAL_CONFIG);
            return fromJson(json);
        }

        public Env fromJson(String json) {
            Env env = Nc2Parser.gson().fromJson(json, Env.class);
            // A JSON without a group leaves that group null; an empty group keeps getNetwork() and
            // the other getters usable, with null values inside.
            if (env.network == null) env.network = new Network();
            if (env.setting == null) env.setting = new Setting();
            if (env.locale == null) env.locale = new Locale();
            return env;
        }
    }

    public Network network;
    public Setting setting;
    public Locale locale;
    private Map<String, Object> extras;

    public Network getNetwork() { return network; }
    public Setting getSetting() { return setting; }
    public Locale getLocale() { return locale; }
    public Map<String, Object> getExtras() { return extras; }

    /** Values set in other replace this env's values; unset ones are kept. */
    public void overwrite(Env other) {
        if (other == null) return;
        // Each pair is this env's group and the other env's group; a group that other lacks is
        // skipped whole.
        for (Object[] pair : new Object[][]{{network, other.network}, {setting, other.setting}, {locale, other.locale}}) {
            if (pair[1] == null) continue;
            for (java.lang.reflect.Field f : pair[1].getClass().getDeclaredFields()) {
                try {
                    f.setAccessible(true);
                    Object value = f.get(pair[1]);
                    // Only non-null values are copied. Say this apiGateUrl is "a", and other has
                    // apiGateUrl null and configUrl "b": apiGateUrl stays "a" and configUrl
                    // becomes "b". A Boolean flag set to false in other is copied, because it is
                    // not null.
                    if (value != null) f.set(pair[0], value);
                } catch (IllegalAccessException e) {
                    // not a settable value
                }
            }
        }
        // Extras are replaced as one map, not merged key by key.
        if (other.extras != null) extras = other.extras;
    }

    public static class Network {
        String apiGateUrl, configUrl, loginWebUrl, searchUrl, searchSuggestUrl, promotionUrl, profileImageUrl,
                bucketsUrl, inquiryWebUrl, accountReportingWebUrl, webContentsUrl;

        public String getApiGateUrl() { return apiGateUrl; }
        public String getConfigUrl() { return configUrl; }
        public String getLoginWebUrl() { return loginWebUrl; }
        public String getSearchUrl() { return searchUrl; }
        public String getSearchSuggestUrl() { return searchSuggestUrl; }
        public String getPromotionUrl() { return promotionUrl; }
        public String getProfileImageUrl() { return profileImageUrl; }
        public String getBucketsUrl() { return bucketsUrl; }
        public String getInquiryWebUrl() { return inquiryWebUrl; }
        public String getAccountReportingWebUrl() { return accountReportingWebUrl; }
        public String getWebContentsUrl() { return webContentsUrl; }
    }

    public static class Setting {
        String gameName, notificationKey, searchKey, promotionKey, clanNameResourceKey, gameDataKey,
                serverBoardAlias, appGroupCode, playncAppId, configPrivateKey;
        /**
         * These are boxed so that an absent key stays null: overwrite then leaves it alone, and
         * the getters below read it as false.
         */
        Boolean publicClanNameEnable, characterIdentityEnable, androidAchievementEnable, changeProfileImageEnable;

        public String getGameName() { return gameName; }
        public String getNotificationKey() { return notificationKey; }
        public String getSearchKey() { return searchKey; }
        public String getPromotionKey() { return promotionKey; }
        public String getClanNameResourceKey() { return clanNameResourceKey; }
        public String getGameDataKey() { return gameDataKey; }
        public String getServerBoardAlias() { return serverBoardAlias; }
        public String getAppGroupCode() { return appGroupCode; }
        public String getPlayncAppId() { return playncAppId; }
        public String getConfigPrivateKey() { return configPrivateKey; }
        public boolean getPublicClanNameEnable() { return Boolean.TRUE.equals(publicClanNameEnable); }
        public boolean getCharacterIdentityEnable() { return Boolean.TRUE.equals(characterIdentityEnable); }
        public boolean getAndroidAchievementEnable() { return Boolean.TRUE.equals(androidAchievementEnable); }
        public boolean getChangeProfileImageEnable() { return Boolean.TRUE.equals(changeProfileImageEnable); }
    }

    public static class Locale {
        String webRegionKey, bucketsLocale;

        public String getWebRegionKey() { return webRegionKey; }
        public String getBucketsLocale() { return bucketsLocale; }
    }
}

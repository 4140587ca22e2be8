/*
 * Holds process-wide static configuration read by the API classes: endpoint URLs, feature flags
 * and locale values. set(Env) copies them from a loaded Env. set(String) and overwrite(String)
 * first load an Env by name through Nc2Sdk.getApp(), and overwrite merges it into the current Env
 * before copying again. setServerConfig later replaces four values from a server response map. A
 * later set or overwrite resets WEB_CONTENTS_HOST, but not the three server flags, which set never
 * assigns. All fields are plain mutable statics.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.Env;
import com.sybenex.nc2sdk.Nc2Sdk;

import tools.logging.debug.core.DebugLogger;

import java.util.Map;

public class RuntimeEnvironment {
	public static final String VERSION = "v1.0/";
	public static Env env;
	public static String APIGATE_URL;
	public static String CONFIG_URL;
	public static String LOGIN_URL;
	public static String GAME_NAME;
	public static String PLAYNC_APP_ID = "YOUR_PLAYNC_APP_ID";
	public static String NOTIFICATION_FILTER_NAME;
	public static String SEARCH_SERVICE_ALIAS;
	public static String SEARCH_ENGINE_HOST_URL;
	public static String WEB_CONTENTS_HOST;

	public static String PROMOTION_URL;
	public static String PROMOTION_KEY;

	public static String PROFILE_IMAGE_HOST_URL;

	public static String ACCOUNT_REPORT_URL;

	public static String BUCKET_HOST_URL;
	public static String BUCKET_LOCALE = "ko_KR";

	public static String CS_INQUIRY_URL;
	public static boolean IS_ENABLE_FORCE_LOG = false;
	public static String GAMEDATA_GAME_KEY;
	public static String BOARD_SERVER_ALIAS;
	public static boolean IS_NEED_SHOW_GUILD_NAME = true;
	public static boolean BASE_ON_CHARACTER_IDENTITY = false;
	public static boolean IS_USING_GOOGLE_PLAY_GAME = false;
	public static boolean ON_REVIEWING = false;
	public static boolean IS_ENABLE_CHANGE_PROFILE_IMAGE = true;
	public static String GROUP_NAME;
	public static String APP_GROUP_CODE;
	public static boolean SHOW_SIEGE_RANKING = false;
	public static String REGION;
	// set by CommunityUI (store, build age); the config requests send the store's type and platform
	public static String APP_CONFIG_TYPE = "2";
	public static String PLATFORM;
	public static String BUILD_AGE;
	// Base64 PKCS#8 private key that decrypts the config v2 AES key, from the LocalConfig setting
	// "config_private_key"; none is built in
	public static String CONFIG_PRIVATE_KEY;

	/**
	 * Every API call needs the gateway base, so an empty or null APIGATE_URL means the API is
	 * unusable.
	 */
	public static boolean isEnableApi() {
		return !TextUtils.isEmpty(APIGATE_URL);
	}

	/**
	 * Network URLs that are used as bases go through Nc2Config.urlCheck; the web page URLs are
	 * copied unchanged.
	 */
	public static Env set(Env env) {
		RuntimeEnvironment.env = env;
		APIGATE_URL = Nc2Config.urlCheck(env.network.getApiGateUrl());
		CONFIG_URL = Nc2Config.urlCheck(env.network.getConfigUrl());
		LOGIN_URL = env.network.getLoginWebUrl();
		SEARCH_ENGINE_HOST_URL = Nc2Config.urlCheck(env.network.getSearchUrl());
		PROMOTION_URL = Nc2Config.urlCheck(env.network.getPromotionUrl());
		PROFILE_IMAGE_HOST_URL = Nc2Config.urlCheck(env.network.getProfileImageUrl());
		BUCKET_HOST_URL = Nc2Config.urlCheck(env.network.getBucketsUrl());
		CS_INQUIRY_URL = env.network.getInquiryWebUrl();
		ACCOUNT_REPORT_URL = env.network.getAccountReportingWebUrl();
		WEB_CONTENTS_HOST = env.network.getWebContentsUrl();
		GAME_NAME = env.setting.getGameName();
		NOTIFICATION_FILTER_NAME = env.setting.getNotificationKey();
		SEARCH_SERVICE_ALIAS = env.setting.getSearchKey();
		PROMOTION_KEY = env.setting.getPromotionKey();
		GROUP_NAME = env.setting.getClanNameResourceKey();
		GAMEDATA_GAME_KEY = env.setting.getGameDataKey();
		BOARD_SERVER_ALIAS = env.setting.getServerBoardAlias();
		IS_NEED_SHOW_GUILD_NAME = env.setting.getPublicClanNameEnable();
		BASE_ON_CHARACTER_IDENTITY = env.setting.getCharacterIdentityEnable();
		IS_USING_GOOGLE_PLAY_GAME = env.setting.getAndroidAchievementEnable();
		IS_ENABLE_CHANGE_PROFILE_IMAGE = env.setting.getChangeProfileImageEnable();
		APP_GROUP_CODE = env.setting.getAppGroupCode();
		CONFIG_PRIVATE_KEY = env.setting.getConfigPrivateKey();
		// An empty id from the settings keeps the current PLAYNC_APP_ID instead of clearing it.
		if (!TextUtils.isEmpty(env.setting.getPlayncAppId())) PLAYNC_APP_ID = env.setting.getPlayncAppId();

		REGION = env.locale.getWebRegionKey();
		// The region is lowercased only when present, so a null region stays null.
		if (!TextUtils.isEmpty(REGION)) REGION = REGION.toLowerCase();
		BUCKET_LOCALE = env.locale.getBucketsLocale();

		DebugLogger.log("Loaded-Config: From Local");
		return env;
	}

	static Env set(String environment) {
		set(Env.Companion.load(Nc2Sdk.getApp(), environment));
		return env;
	}

	static Env overwrite(String environment) {
		overwrite(Env.Companion.load(Nc2Sdk.getApp(), environment));
		return env;
	}

	/**
	 * Needs an earlier set call, because it dereferences the current env. It returns the argument
	 * rather than the merged env, unlike overwrite(String).
	 */
	private static Env overwrite(Env env) {
		RuntimeEnvironment.env.overwrite(env);
		set(RuntimeEnvironment.env);
		DebugLogger.log("Overwrite-Config");
		return env;
	}

	/**
	 * Each key has its own try block, so one bad value does not stop the others. A missing key
	 * leaves the current value.
	 */
	public static void setServerConfig(Map<String, Object> serverInfo) {
		try {
			if (serverInfo.containsKey("webcontents_host"))
				WEB_CONTENTS_HOST = (String) serverInfo.get("webcontents_host");
		} catch(Exception e) {DebugLogger.logException(e);}

		try {
			// The value must be a String. Anything else throws ClassCastException and turns the
			// flag off, and parseBoolean yields true only for "true", ignoring case.
			if (serverInfo.containsKey("enable_force_log"))
				IS_ENABLE_FORCE_LOG = Boolean.parseBoolean((String) serverInfo.get("enable_force_log"));
		} catch(Exception e) {DebugLogger.logException(e); IS_ENABLE_FORCE_LOG = false;}

		try {
			if (serverInfo.containsKey("on_reviewing"))
				ON_REVIEWING = Boolean.parseBoolean((String)serverInfo.get("on_reviewing"));
		} catch (Exception e) {DebugLogger.logException(e); ON_REVIEWING = false;}

		try {
			if (serverInfo.containsKey("show_siege_ranking"))
				SHOW_SIEGE_RANKING = Boolean.parseBoolean((String)serverInfo.get("show_siege_ranking"));
		} catch (Exception e) {DebugLogger.logException(e); SHOW_SIEGE_RANKING = false;}

		DebugLogger.log("Loaded-Config: From Server");
	}

	/**
	 * Account profile images live under "account_profile_images/" below the host; imageName is
	 * appended unencoded.
	 */
	public static String getProfileUrl(String imageName) {
		StringBuilder sb = new StringBuilder(PROFILE_IMAGE_HOST_URL);
		sb.append("account_profile_images/").append(imageName);
		return sb.toString();
	}

	private static void testApiGateUrl(String url) {
		APIGATE_URL = url;
	}

	/**
	 * Returns "" instead of null, so callers can concatenate without a check.
	 */
	public static String getGameName() {
		if(TextUtils.isEmpty(GAME_NAME))
			return "";

		return GAME_NAME;
	}

	public static boolean isFullScreen(){
		// Defaults to true unless an env with extras contains "fullScreen", in which case that
		// value is cast to Boolean.
		return (env != null && env.getExtras() != null && env.getExtras().containsKey("fullScreen"))? (Boolean) env.getExtras().get("fullScreen"):true;
	}
}

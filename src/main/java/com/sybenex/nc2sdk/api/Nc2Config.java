/*
 * Loads the SDK's server configuration and maintenance windows and keeps the results in static
 * state. The load overloads resolve a URL and an app version, by default from NcMobileSdk, and
 * queue a Config10 request built by work(). On success, onPostLoad copies the app id and the
 * community custom data into RuntimeEnvironment. load2 is a separate path of two chained requests:
 * it fetches an RSA-wrapped AES key, then an AES-encrypted policy, and takes the community custom
 * data from that policy. Nc2Maintenance reuses get() to store the game window, the community
 * window and a whitelist in static fields, which isInMaintenance, isInCommunityMaintenance and
 * isInWhiteList later read.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;
import android.util.Base64;

import com.sybenex.nc2sdk.Crypto;
import com.sybenex.nc2sdk.Nc2NcMobileSdkBridge;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.nc2sdk.util.Nc2DeviceUtils;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.api.NeWork;
import com.sybenex.ne.Ne;

import tools.logging.debug.core.DebugLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry the config payload that onPostLoad and onPostLoadMaintenance read, while the
 * static methods do the loading.
 */
public class Nc2Config extends Nc2Api {

    /**
     * Holds the last normalized URL, always ending in '/', that was passed to load or to
     * Nc2Maintenance.load(url, appId, callback). It is set before the request is sent, so it keeps
     * that URL even when the request fails.
     */
    protected static String hostUrl;

    /**
     * onPostLoad reads playncAppId and communityCustomData from this field without a null check.
     */
    Config config;
    Nc2Maintenance communityMaintenance;
    Nc2Maintenance gameMaintenance;
    /**
     * Only the keys of whiteList and macWhiteList are used: onPostLoadMaintenance merges both key
     * sets into one static whitelist and ignores the values.
     */
    Map<String, String> whiteList;
    Map<String, String> macWhiteList;

    /** 실행 환경을 설정한다. */
    public static void initialize(String environment) {
        RuntimeEnvironment.set(environment);
    }

    /** load되어 있는 server config url을 리턴한다. */
    public static String getConfigUrl() {
        return hostUrl;
    }

    /**
     * Each overload without a URL takes the URL and/or the version from NcMobileSdk. If that
     * library is absent, it reports this through requiredLibraries and returns without sending a
     * request or calling any callback.
     */
    public static void load() {
        if (!Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Sdk.requiredLibraries("NcMobileSdk");
            return ;
        }
        load(Nc2NcMobileSdkBridge.configurationUrl(), Nc2NcMobileSdkBridge.appVersion(), null);
    }

    public static void load(Nc2ApiCallback<Nc2Config> callback) {
        if (!Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Sdk.requiredLibraries("NcMobileSdk");
            return ;
        }
        load(Nc2NcMobileSdkBridge.configurationUrl(), Nc2NcMobileSdkBridge.appVersion(), callback);
    }

    public static void load(String url) {
        if (!Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Sdk.requiredLibraries("NcMobileSdk");
            return ;
        }

        load(url, Nc2NcMobileSdkBridge.appVersion(), null);
    }

    public static void load(String url, Nc2ApiCallback<Nc2Config> callback) {
        if (!Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Sdk.requiredLibraries("NcMobileSdk");
            return ;
        }

        load(url, Nc2NcMobileSdkBridge.appVersion(), callback);
    }

    /**
     * ServerConfig를 가져온다.
     * @param url 환경에 대한 configuration URL
     * @param version 앱에 대한 버전
     * @param callback load 콜백(요청이 끝났을 때 호출됨)
     */
    public static void load(String url, String version, Nc2ApiCallback<Nc2Config> callback) {
        load(url, version, false, callback);
    }

    /**
     * With loadOnly true, the config is fetched and handed to the callback but not applied to
     * RuntimeEnvironment. A null or empty url only logs and returns, so the callback is never
     * called in that case.
     */
    public static void load(String url, String version, boolean loadOnly, Nc2ApiCallback<Nc2Config> callback) {
        Nc2Sdk.checkValidation();
        if (TextUtils.isEmpty(url)) {
            DebugLogger.debug("Required Config Url");
            return;
        }

        hostUrl = urlCheck(url);
        get(hostUrl, Nc2Sdk.getAppId(), version, new Nc2ApiCallback<Nc2Config>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Config> response) {
                // onPostLoad runs before the caller's callback, so the callback already sees the
                // updated RuntimeEnvironment. On failure the callback still runs, but nothing is
                // applied.
                if (response.isSuccess()) {
                    if (!loadOnly)
                        onPostLoad(response.result);
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /** config v2를 사용하기 위한 load. */
    public static void load2() {
        if (!Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Sdk.requiredLibraries("NcMobileSdk");
            return ;
        }

        load2(Nc2NcMobileSdkBridge.appVersion(), null);
    }

    /** config v2를 사용하기 위한 load. */
    public static void load2(final Nc2Callback<Boolean> callback) {
        if (!Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Sdk.requiredLibraries("NcMobileSdk");
            return ;
        }

        load2(Nc2NcMobileSdkBridge.appVersion(), callback);
    }

    /** config v2를 사용하기 위한 load. */
    public static void load2(String version) {
        load2(version, null);
    }

    /** config v2를 사용하기 위한 load. */
    public static void load2(final String version, final Nc2Callback<Boolean> callback) {
        // The two requests are chained: the ConfigCryptoKey response is a Base64 RSA-encrypted AES
        // key, and the ConfigPolicy response is decrypted with that key. Both requests take their
        // URL from RuntimeEnvironment.env, not from hostUrl, and a failure of either reports FALSE
        // through failToLoadConfig20.
        Nc2Sdk.checkValidation();

        final Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ConfigCryptoKey);
        builder.addParams("url", RuntimeEnvironment.env.getNetwork().getConfigUrl());
        builder.addParams("app_id", Nc2Sdk.getAppId());
        builder.setCallBack(new NeNetworkCallBack<String>() {
            @Override
            public void onResult(@NotNull NeNetworkResponse<String> result) {
                if (result.isSuccess()) {
                    // 설정 복호화용 AES 키를 RSA 개인키로 복호화한다.
                    final String aesKey = new String(Crypto.decryptRSA(Base64.decode(result.getResult(), Base64.NO_WRAP),
                            Base64.decode(RuntimeEnvironment.CONFIG_PRIVATE_KEY != null ? RuntimeEnvironment.CONFIG_PRIVATE_KEY : "YOUR_RSA_PRIVATE_KEY", Base64.NO_WRAP)));
                    // The policy request is built and queued inside the key callback, so it starts
                    // only once aesKey is known; the inner callback captures aesKey.
                    Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ConfigPolicy);
                    builder.addParams("url", RuntimeEnvironment.env.getNetwork().getConfigUrl());
                    builder.addParams("app_id", Nc2Sdk.getAppId());
                    builder.addParams("app_version", version);
                    builder.setCallBack(new NeNetworkCallBack<String>() {
                        @Override
                        public void onResult(@NotNull NeNetworkResponse<String> result) {
                            if (result.isSuccess()) {
                                String decrypt = Crypto.decryptAES(result.getResult(), aesKey);
                                try {
                                    // Takes the community_custom_data member as text and parses it
                                    // with Gson into a Map. A missing member or invalid decrypted
                                    // JSON throws JSONException, which reports FALSE and leaves
                                    // the server config untouched.
                                    Map serverConfig = Nc2Parser.gson().fromJson(new JSONObject(decrypt).getString("community_custom_data").toString(), Map.class);
                                    RuntimeEnvironment.setServerConfig(serverConfig);
                                } catch (JSONException e) {
                                    DebugLogger.error(e);
                                    failToLoadConfig20(callback);
                                    return;
                                }

                                // TRUE is reported only after the server config has been replaced.
                                if (callback != null) {
                                    callback.onResult(new Nc2Response<Boolean>(Boolean.TRUE));
                                }
                            } else {
                                failToLoadConfig20(callback);
                            }
                        }
                    });
                    Ne.Companion.get().enqueue(builder.toWork());
                } else {
                    failToLoadConfig20(callback);
                }
            }
        });
        // Only the key request is queued here; the policy request follows from its callback.
        Ne.Companion.get().enqueue(builder.toWork());
    }

    /**
     * Shared failure path for load2: it calls back with FALSE, or does nothing when no callback
     * was given.
     */
    private static void failToLoadConfig20(Nc2Callback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(new Nc2Response<Boolean>(Boolean.FALSE));
        }
    }

    /**
     * playncAppId replaces PLAYNC_APP_ID only when non-empty, so an empty value keeps the previous
     * id. communityCustomData is always applied, even when it is null.
     */
    protected static Nc2Config onPostLoad(Nc2Config config) {
        if (!TextUtils.isEmpty(config.config.playncAppId))
            RuntimeEnvironment.PLAYNC_APP_ID = config.config.playncAppId;
        RuntimeEnvironment.setServerConfig(config.config.communityCustomData);
        return config;
    }

    /**
     * Appends a trailing '/' to non-empty URLs: "cfg" becomes "cfg/" and "cfg/" stays as it is.
     * Null or empty input is returned unchanged.
     */
    protected static String urlCheck(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.endsWith("/")) {
                url += "/";
            }
        }
        return url;
    }

    protected static void get(String configUrl, String appId, String version, Nc2ApiCallback<Nc2Config> callback) {
        get(configUrl, appId, null, version, callback);
    }

    protected static void get(String configUrl, String appId, String hash, String version, Nc2ApiCallback<Nc2Config> callback) {
        Ne.Companion.get().enqueue(work(configUrl, appId, version, callback));
    }

    /**
     * Uses execute instead of enqueue and returns the wrapped response directly, so no callback is
     * attached.
     */
    protected static Nc2ApiResponse<Nc2Config> get(String configUrl, String appId, String hash, String version) {
        return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work(configUrl, appId, version, null)));
    }

    /**
     * Builds the Config10 request with the platform suffix appended to the app id, so "abc" is
     * sent as "abc.Android". A network callback is attached only when a callback is given, which
     * lets the synchronous get pass null.
     */
    protected static NeWork<Nc2Config> work(String configUrl, String appId, final String version, final Nc2ApiCallback<Nc2Config> callback) {
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Config10)
                .addParams("url", configUrl).addParams("app_id", appId + ".Android").addParams("version", version);
        if (callback != null) {
            builder.setCallBack(new NeNetworkCallBack() {
                @Override
                public void onResult(@NotNull NeNetworkResponse result) {
                    if (callback != null) {
                        callback.onResult(Nc2ApiResponse.createFrom(result));
                    }
                }
            });
        }
        return builder.toWork();
    }

    /**
     * App group code를 로딩.
     */
    public static void loadAppGroupCode() {
        // On success the raw result string becomes APP_GROUP_CODE. On failure the old value is
        // kept and no caller is notified.
        Ne.Companion.get().enqueue(
                new Nc2NeApi.Builder(Api.AppGroupCode)
                        .addParams("app_id", Nc2Sdk.getAppId())
                        .setCallBack(new NeNetworkCallBack<String>() {
                            @Override
                            public void onResult(@NotNull NeNetworkResponse<String> result) {
                                if (result.isSuccess()) {
                                    RuntimeEnvironment.APP_GROUP_CODE = result.getResult();
                                }
                            }
                        }).toWork()
        );
    }

    /**
     * Maintenance window as sent by the server, with string dates and a message map, plus Date
     * copies parsed on demand. The static fields are shared by all instances and hold the latest
     * game window, the latest community window and the merged whitelist.
     */
    public static class Nc2Maintenance {
        /** 앱버전 설정의 게임점검 */
        private static Nc2Maintenance appVersionMaintenance;
        /** 앱버전 설정의 커뮤니티점검 */
        private static Nc2Maintenance appVersionCommunityMaintenance;
        /** 점검 화이트리스트 */
        private static Set<String> whiteList;
        private static Set<String> macWhiteList;

        /**
         * _isConverted marks a successful convertDate, after which the dates are not parsed again.
         * _endDate and _startDate are meaningful only while this flag is true.
         */
        public boolean _isConverted = false;
        public Date _endDate;
        public Date _startDate;
        public String endDate;
        public String startDate;
        public String timeZone;
        public Map<String, String> message;
        public boolean _isInWhiteList = false;

        /**
         * The pattern expects a literal 'T', milliseconds and a numeric zone offset such as +0900.
         * Being transient, the field is skipped by Gson.
         */
        private transient SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

        /**
         * 서버점검 정보를 가져온다.
         */
        public static void load(String url, String appId, Nc2ApiCallback<Nc2Maintenance> callback) {
            // Requests the config with version "common" and stores both the game and the community
            // windows plus the whitelist, but passes only the community window to the callback.
            // callback is called without a null check, so it must not be null.
            Nc2Sdk.checkValidation();

            if (TextUtils.isEmpty(url)) {
                DebugLogger.debug("Required Config Url");
                return;
            }

            // This overload also updates the outer hostUrl, so getConfigUrl returns this URL
            // afterwards.
            hostUrl = urlCheck(url);
            get(hostUrl, appId, "common", new Nc2ApiCallback<Nc2Config>() {
                @Override
                public void onResult(Nc2ApiResponse<Nc2Config> response) {
                    if (response.isSuccess()) {
                        onPostLoadMaintenance(response);
                        callback.onResult(new Nc2ApiResponse<>(response.response, response.result.communityMaintenance, Nc2Maintenance.class));
                    } else {
                        // On failure both stored windows are cleared, so the maintenance checks
                        // report no maintenance; the whitelist keeps its earlier contents.
                        clearMaintenance();
                        callback.onResult(new Nc2ApiResponse<Nc2Maintenance>(response.response, null, Nc2Maintenance.class));
                    }
                }
            });
        }

        /**
         * 서버점검 정보를 가져온다.
         */
        public static void load(String url, String appId, String hash, Nc2ApiCallback<Nc2Maintenance> callback) {
            Nc2Sdk.checkValidation();

            // Normalizes the URL locally only; hostUrl is left untouched.
            url = urlCheck(url);
            get(url, appId, hash, "common", new Nc2ApiCallback<Nc2Config>() {
                @Override
                public void onResult(Nc2ApiResponse<Nc2Config> response) {
                    if (response.isSuccess()) {
                        onPostLoadMaintenance(response);
                        callback.onResult(new Nc2ApiResponse<>(response.response, response.result.communityMaintenance, Nc2Maintenance.class));
                    } else {
                        clearMaintenance();
                        callback.onResult(new Nc2ApiResponse<Nc2Maintenance>(response.response, null, Nc2Maintenance.class));
                    }
                }
            });
        }

        static Nc2Config onPostLoadMaintenance(Nc2ApiResponse<Nc2Config> nc2ApiResponse) {
            Nc2Config config = nc2ApiResponse.result;
            // Reset first so that entries from an earlier response do not carry over. If both maps
            // are null, the whitelist stays null and isInWhiteList returns false.
            setWhiteList(null);
            if (nc2ApiResponse.result.whiteList != null) {
                addWhiteList(nc2ApiResponse.result.whiteList.keySet());
            }

            if (nc2ApiResponse.result.macWhiteList != null) {
                addWhiteList(nc2ApiResponse.result.macWhiteList.keySet());
            }
            // gameMaintenance is stored as the app-version window and communityMaintenance as the
            // community window.
            onUpdateMaintenance(nc2ApiResponse.result.gameMaintenance, nc2ApiResponse.result.communityMaintenance);
            return config;
        }

        static boolean isEmpty(Nc2Maintenance maintenance) {
            // A window that lacks either date counts as no maintenance.
            return maintenance == null || TextUtils.isEmpty(maintenance.startDate) || TextUtils.isEmpty(maintenance.endDate);
        }

        static void onUpdateMaintenance(Nc2Maintenance recentAppVersionMaintenance, Nc2Maintenance recentAppVersionCommunityMaintenance) {
            appVersionMaintenance = recentAppVersionMaintenance;
            appVersionCommunityMaintenance = recentAppVersionCommunityMaintenance;
        }

        @Deprecated
        public static Nc2Maintenance getAppVersionMaintenance() {
            return appVersionMaintenance;
        }

        @Deprecated
        public static Nc2Maintenance getAppVersionCommunityMaintenance() {
            return appVersionCommunityMaintenance;
        }

        static void setWhiteList(Set<String> recentWhiteList) {
            whiteList = recentWhiteList;
        }

        static void addWhiteList(Set<String> addWhiteList) {
            if (whiteList == null) {
                // Copies into a new HashSet when none exists yet, because the incoming set is a
                // map keySet view, which rejects add and addAll. Later sets are merged into that
                // copy.
                whiteList = new HashSet<>(addWhiteList);
            } else {
                whiteList.addAll(addWhiteList);
            }
        }

        /**
         * 점검중인지 확인하고, 점검중이면 점검정보와 아닐 경우 null을 반환한다.
         *
         * @return null, Maintenance
         */
        public static Nc2Maintenance isInMaintenance() {
            // Returns the stored game window only while the current time lies strictly inside it.
            // Otherwise it returns null, including when the dates are missing or cannot be parsed.
            if (isEmpty(appVersionMaintenance)) return null;

            return isInTime(appVersionMaintenance) ? appVersionMaintenance : null;
        }

        /**
         * 커뮤니티 점검중인지 확인하고, 점검중이면 점검정보와 아닐 경우 null을 반환한다.
         *
         * @return null, Maintenance
         */
        public static Nc2Maintenance isInCommunityMaintenance() {
            if (isEmpty(appVersionCommunityMaintenance)) return null;

            return isInTime(appVersionCommunityMaintenance) ? appVersionCommunityMaintenance : null;
        }

        /**
         * 화이트 리스트 유저인지 확인하고, 화이트 리스트에 등록되어 있으면 true, 아니면 false를 반환한다.
         * macAddress로 찾지 못하면 로컬아이피 주소로도 확인한다.
         * 맥주소는 대소문자를 무시하고 비교한다. (java.lang.String.equalsIgnoreCase 사용)
         *
         * @return boolean isInWhiteList
         */
        @Deprecated
        public static boolean isInWhiteList() {
            // One merged set serves both checks. The MAC address is matched first, ignoring case;
            // then the trimmed local IP must equal a trimmed entry exactly. Blank entries are
            // skipped in both loops.
            if (whiteList == null) return false;

            String macAddress = Nc2DeviceUtils.getMacAddress();
            if (!TextUtils.isEmpty(macAddress)) {
                for (String whiteAddress : whiteList) {
                    if (!TextUtils.isEmpty(whiteAddress) && whiteAddress.equalsIgnoreCase(macAddress)) {
                        return true;
                    }
                }
            }

            String ip = Nc2DeviceUtils.getLocalIpAddress(1);
            if (!TextUtils.isEmpty(ip)) {
                for (String whiteAddress : whiteList) {
                    if (!TextUtils.isEmpty(whiteAddress) && ip.trim().equals(whiteAddress.trim())) {
                        return true;
                    }
                }
            }

            return false;
        }

        private static boolean isInTime(Nc2Maintenance maintenance) {
            // Parses the dates on first use. If parsing fails, _isConverted stays false, parsing
            // is retried on the next call, and the window is treated as inactive.
            if (!maintenance._isConverted) maintenance.convertDate();
            if (!maintenance._isConverted) return false;

            Date startDate = maintenance._startDate;
            Date endDate = maintenance._endDate;

            Date nowDate = new Date();
            // Both bounds are exclusive. With a start of 1000 ms and an end of 2000 ms, a current
            // time of 1000 or 2000 is outside the window and 1500 is inside.
            return nowDate.getTime() > startDate.getTime() && nowDate.getTime() < endDate.getTime();
        }

        /**
         * Clears only the two windows; the whitelist is kept.
         */
        public static void clearMaintenance() {
            appVersionMaintenance = null;
            appVersionCommunityMaintenance = null;
        }

        void convertDate() {
            try {
                // endDate is parsed before startDate, so if startDate fails, _endDate is already
                // overwritten while _isConverted stays false. A null date string throws
                // NullPointerException, which is not caught here; isInTime is reached only after
                // isEmpty has ruled that out.
                _endDate = simpleDateFormat.parse(endDate);
                _startDate = simpleDateFormat.parse(startDate);
                _isConverted = true;
            } catch (ParseException e) {
                DebugLogger.error(e);
            }
        }

        @Override
        public String toString() {
            return "Nc2Maintenance{" +
                    "endDate='" + endDate + '\'' +
                    ", startDate='" + startDate + '\'' +
                    ", timeZone='" + timeZone + '\'' +
                    ", message=" + message +
                    '}';
        }
    }

    /**
     * Shape of the config body; in this class only playncAppId and communityCustomData are read.
     */
    private class Config {
        String accountWeb;
        String adminAccount;
        String apiGate;
        String modifyDate;
        String loginWeb;
        String gameName;
        Map<String, Object> customData;
        Map<String, Object> communityCustomData;
        String playncAppId;

        @Override
        public String toString() {
            return "_Config{" +
                    "accountWeb='" + accountWeb + '\'' +
                    ", adminAccount='" + adminAccount + '\'' +
                    ", apiGate='" + apiGate + '\'' +
                    ", communityCustomData=" + communityCustomData +
                    ", customData=" + customData +
                    ", loginWeb='" + loginWeb + '\'' +
                    ", modifyDate='" + modifyDate + '\'' +
                    ", gameName='" + gameName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "Nc2Config{" +
                "config=" + config +
                ", communityMaintenance=" + communityMaintenance +
                ", gameMaintenance=" + gameMaintenance +
                '}';
    }
}

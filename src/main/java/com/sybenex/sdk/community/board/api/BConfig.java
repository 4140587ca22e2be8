/*
 * Loads the app's remote configuration and maintenance windows and publishes the results into the
 * static RuntimeEnvironment. The load path posts one Config10 request and reads the response as a
 * BConfig. On success, onPostLoad copies the app id and community custom data into the
 * environment. The load2 path chains two requests: it first fetches an RSA-encrypted AES key, then
 * an AES-encrypted policy whose community_custom_data becomes the server config. Nc2Maintenance
 * reuses the Config10 request to fill a static white list and the game and community maintenance
 * windows, which isInMaintenance and isInCommunityMaintenance then test against the current time.
 */
package com.sybenex.sdk.community.board.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community._NcMobileSdkBridge;
import com.sybenex.nc2sdk.Env;
import com.sybenex.sdk.community.board.CommunityBoard;
import com.sybenex.nc2sdk.Crypto;
import com.sybenex.nc2sdk.api.Nc2Api;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.nc2sdk.api.Nc2Response;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.Ne;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.api.NeWork;
import com.sybenex.sdk.community.utils.CLog;
import com.sybenex.sdk.community.utils.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Config10 request sets BConfig as its output type, so these fields are the parsed response:
 * config, the two maintenance windows and the two white-list maps.
 */
public class BConfig extends Nc2Api {

    /**
     * onPostLoad reads playncAppId and communityCustomData from this block.
     */
    Config config;
    Nc2Maintenance communityMaintenance;
    Nc2Maintenance gameMaintenance;

    /**
     * Only the keys of these two maps are used; onPostLoadMaintenance merges both key sets into
     * one static white list in Nc2Maintenance.
     */
    Map<String, String> whiteList;
    Map<String, String> macWhiteList;

    /**
     * Fills RuntimeEnvironment from Env; the loaders below read CONFIG_URL, PLATFORM,
     * APP_CONFIG_TYPE and the private key from there.
     */
    public static void initialize() {
        RuntimeEnvironment.set(Env.Companion.load());
    }

    public static String getConfigUrl() {
        return RuntimeEnvironment.CONFIG_URL;
    }

    /**
     * Without the bridge this path ends in requiredLibraries. Otherwise it loads for the bridge's
     * app version with no callback, so the only effect is the environment update in onPostLoad.
     */
    public static void load() {
        if (!_NcMobileSdkBridge.hasNcMobileSdk()) {
            // requiredLibraries always throws
            CommunityBoard.requiredLibraries("NcMobileSdk");
            throw null;
        }
        load(_NcMobileSdkBridge.getAppVersion(), null);
    }

    public static void load(Nc2ApiCallback<BConfig> callback) {
        if (!_NcMobileSdkBridge.hasNcMobileSdk()) {
            // requiredLibraries always throws
            CommunityBoard.requiredLibraries("NcMobileSdk");
            throw null;
        }
        load(_NcMobileSdkBridge.getAppVersion(), callback);
    }

    /**
     * CommunityBoard.checkValidation runs first. If CONFIG_URL is empty, the method logs a warning
     * and returns without ever invoking the callback.
     */
    public static void load(String appVersion, final Nc2ApiCallback<BConfig> callback) {
        CommunityBoard.checkValidation();

        if (TextUtils.isEmpty(RuntimeEnvironment.CONFIG_URL)) {
            CLog.w("Required Config Url");
            return;
        }

        get(RuntimeEnvironment.CONFIG_URL, CommunityCore.getAppId(), appVersion, new Nc2ApiCallback<BConfig>() {
            @Override
            public void onResult(Nc2ApiResponse<BConfig> rsp) {
                // onPostLoad runs before the caller's callback, so the callback already sees the
                // updated environment. A failed response skips it and leaves earlier environment
                // values in place.
                if (rsp.isSuccess()) {
                    BConfig.onPostLoad(rsp.result);
                }
                if (callback != null) {
                    callback.onResult(rsp);
                }
            }
        });
    }

    public static void load2() {
        if (!_NcMobileSdkBridge.hasNcMobileSdk()) {
            // requiredLibraries always throws
            CommunityBoard.requiredLibraries("NcMobileSdk");
            throw null;
        }
        load2(_NcMobileSdkBridge.getAppVersion(), null);
    }

    public static void load2(Nc2Callback<Boolean> callback) {
        if (!_NcMobileSdkBridge.hasNcMobileSdk()) {
            // requiredLibraries always throws
            CommunityBoard.requiredLibraries("NcMobileSdk");
            throw null;
        }
        load2(_NcMobileSdkBridge.getAppVersion(), callback);
    }

    public static void load2(String appVersion) {
        load2(appVersion, null);
    }

    /**
     * The two requests run in sequence, and every failure, whether network, decryption or JSON, is
     * reported as FALSE through failToLoadConfig20. TRUE is sent only after the server config has
     * been replaced.
     */
    public static void load2(final String appVersion, final Nc2Callback<Boolean> callback) {
        CommunityBoard.checkValidation();

        // The AES key is delivered RSA-encrypted; it is then used to decrypt the config policy
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ConfigCryptoKey);
        builder.addParams("url", RuntimeEnvironment.CONFIG_URL);
        builder.addParams("app_id", CommunityCore.getAppId());
        builder.addParams("app_config_type", RuntimeEnvironment.APP_CONFIG_TYPE);
        builder.setCallBack(new NeNetworkCallBack<String>() {
            @Override
            public void onResult(NeNetworkResponse<String> rsp) {
                // If the key request fails, the policy request is never posted.
                if (!rsp.isSuccess()) {
                    failToLoadConfig20(callback);
                    return;
                }

                // The response is Base64 text; it is decoded and RSA-decrypted with the
                // Base64-decoded configured private key. The bytes become the AES key string in
                // the platform's default charset.
                final String aesKey = new String(Crypto.decryptRSA(
                        Base64.decode(rsp.getResult(), Base64.NO_WRAP),
                        Base64.decode(RuntimeEnvironment.CONFIG_PRIVATE_KEY != null ? RuntimeEnvironment.CONFIG_PRIVATE_KEY : "RSA_PRIVATE_KEY_PLACEHOLDER", Base64.NO_WRAP)));

                // Same parameters as the key request plus app_version, so the policy can differ by
                // app version while the key does not.
                Nc2NeApi.Builder policyBuilder = new Nc2NeApi.Builder(Api.ConfigPolicy);
                policyBuilder.addParams("url", RuntimeEnvironment.CONFIG_URL);
                policyBuilder.addParams("app_id", CommunityCore.getAppId());
                policyBuilder.addParams("app_config_type", RuntimeEnvironment.APP_CONFIG_TYPE);
                policyBuilder.addParams("app_version", appVersion);
                policyBuilder.setCallBack(new NeNetworkCallBack<String>() {
                    @Override
                    public void onResult(NeNetworkResponse<String> policyRsp) {
                        if (!policyRsp.isSuccess()) {
                            failToLoadConfig20(callback);
                            return;
                        }

                        // The AES key from the first step is captured by this inner callback. An
                        // empty decryption result counts as a failure rather than an empty config.
                        String decrypted = Crypto.decryptAES(policyRsp.getResult(), aesKey);
                        try {
                            if (TextUtils.isEmpty(decrypted)) {
                                failToLoadConfig20(callback);
                                return;
                            }
                            // The decrypted text must be a JSON object with a
                            // community_custom_data field. A missing field makes getString throw
                            // JSONException, which is reported as FALSE; otherwise Gson turns the
                            // field's text into a Map.
                            RuntimeEnvironment.setServerConfig(Nc2Parser.gson()
                                    .fromJson(new JSONObject(decrypted).getString("community_custom_data").toString(),
                                            Map.class));
                        } catch (JSONException e) {
                            CLog.e(e);
                            failToLoadConfig20(callback);
                            return;
                        }

                        if (callback != null) {
                            callback.onResult(new Nc2Response<>(Boolean.TRUE));
                        }
                    }
                });
                // Posting from inside the key callback is what orders the two requests: the policy
                // request cannot start until the key has arrived and been decrypted.
                Ne.Companion.get().postWorkAsync(policyBuilder.toWork());
            }
        });
        Ne.Companion.get().postWorkAsync(builder.toWork());
    }

    /**
     * With a null callback a failed load2 is silent; the caller learns nothing and
     * RuntimeEnvironment keeps its previous server config.
     */
    private static void failToLoadConfig20(Nc2Callback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(new Nc2Response<>(Boolean.FALSE));
        }
    }

    /**
     * Fire-and-forget: on success the raw response string becomes APP_GROUP_CODE, and on failure
     * the old value stays. No callback exists, so callers cannot tell when the value has arrived.
     */
    public static void loadAppGroupCode() {
        Ne.Companion.get().postWorkAsync(new Nc2NeApi.Builder(Api.AppGroupCode)
                .addParams("app_id", CommunityCore.getAppId())
                .setCallBack(new NeNetworkCallBack<String>() {
                    @Override
                    public void onResult(NeNetworkResponse<String> rsp) {
                        if (rsp.isSuccess()) {
                            RuntimeEnvironment.APP_GROUP_CODE = rsp.getResult();
                        }
                    }
                })
                .toWork());
    }

    /**
     * Posts the request asynchronously; the result reaches the caller only through the callback
     * that work attaches.
     */
    protected static void get(String configUrl, String appId, String appGroupCode, String appVersion, Nc2ApiCallback<BConfig> callback) {
        Ne.Companion.get().postWorkAsync(work(configUrl, appId, appVersion, callback));
    }

    protected static void get(String configUrl, String appId, String appVersion, Nc2ApiCallback<BConfig> callback) {
        get(configUrl, appId, null, appVersion, callback);
    }

    /**
     * Blocking variant that uses postWork instead of postWorkAsync, attaches no callback, and
     * wraps whatever postWork returns with Nc2ApiResponse.createFrom.
     */
    protected static Nc2ApiResponse<BConfig> get(String configUrl, String appId, String appGroupCode, String appVersion) {
        return Nc2ApiResponse.createFrom(Ne.Companion.get().postWork(work(configUrl, appId, appVersion, null)));
    }

    /**
     * Builds the Config10 request. The app_id parameter is the app id suffixed with the platform;
     * for example, app id abc with an empty PLATFORM is sent as abc.Android.
     */
    protected static NeWork<BConfig> work(String configUrl, String appId, String appVersion, final Nc2ApiCallback<BConfig> callback) {
        String platform = TextUtils.isEmpty(RuntimeEnvironment.PLATFORM) ? "Android" : RuntimeEnvironment.PLATFORM;
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Config10)
                .addParams("url", configUrl)
                .addParams("app_id", appId + String.format(".%s", platform))
                .addParams("version", appVersion);

        // The network callback is attached only when a caller callback exists, which keeps the
        // synchronous get free of one.
        if (callback != null) {
            builder.setCallBack(new NeNetworkCallBack<String>() {
                @Override
                public void onResult(NeNetworkResponse<String> rsp) {
                    if (callback != null) {
                        callback.onResult(Nc2ApiResponse.createFrom(rsp));
                    }
                }
            });
        }
        // The output type is set on the built work so the response is parsed into this class and
        // its maintenance and white-list fields.
        NeWork<BConfig> work = builder.toWork();
        // the spec's Config10 answers Nc2Config; this load reads the same object as BConfig
        work.getNeRequest().setOutputType(BConfig.class);
        return work;
    }

    /**
     * Appends a trailing slash when one is missing, so a/b becomes a/b/. An empty or null value,
     * or one already ending in a slash, is returned unchanged.
     */
    protected static String urlCheck(String configUrl) {
        if (!TextUtils.isEmpty(configUrl) && !configUrl.endsWith("/")) {
            configUrl += "/";
        }
        return configUrl;
    }

    /**
     * playncAppId overwrites the environment value only when it is non-empty, so an earlier id
     * survives a response without one. communityCustomData is passed on unconditionally, even when
     * it is null. The same object is returned.
     */
    protected static BConfig onPostLoad(BConfig config) {
        if (!TextUtils.isEmpty(config.config.playncAppId)) {
            RuntimeEnvironment.PLAYNC_APP_ID = config.config.playncAppId;
        }

        RuntimeEnvironment.setServerConfig(config.config.communityCustomData);
        return config;
    }


    @Override
    public String toString() {
        return "BConfig{" +
                "config=" + config +
                ", communityMaintenance=" + communityMaintenance +
                ", gameMaintenance=" + gameMaintenance +
                '}';
    }

    /**
     * Mirrors the nested config block of the response. In this class only playncAppId and
     * communityCustomData are read; the other fields appear only in toString.
     */
    private class Config {
        String accountWeb;
        String adminAccount;

        String apiGate;
        Map<String, Object> communityCustomData;
        Map<String, Object> customData;

        String loginWeb;
        String modifyDate;
        String gameName;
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


    /**
     * One maintenance window whose dates arrive as strings and are parsed lazily into _startDate
     * and _endDate. The static fields hold the current game and community windows and the white
     * list, shared by all callers.
     */
    public static class Nc2Maintenance {
        public String endDate;
        public String startDate;
        public String timeZone;
        public Map<String, String> message;

        public boolean _isConverted = false;
        public boolean _isInWhiteList = false;

        public Date _endDate;
        public Date _startDate;
        /**
         * Expects a date, a literal T, a time with milliseconds and a numeric zone offset such as
         * +0900. Being transient keeps the formatter out of the JSON mapping.
         */
        private transient SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

        private static Nc2Maintenance appVersionCommunityMaintenance;
        private static Nc2Maintenance appVersionMaintenance;
        private static Set<String> whiteList;
        private static Set<String> macWhiteList;

        /**
         * Sends the Config10 request with the version parameter set to common. On success the
         * white list and both windows are refreshed and the callback receives the community
         * window; on failure both windows are cleared but the white list is kept. The callback is
         * dereferenced, so it must be non-null, and an empty CONFIG_URL returns without calling
         * it.
         */
        public static void load(final Nc2ApiCallback<Nc2Maintenance> callback) {
            CommunityBoard.checkValidation();

            if (TextUtils.isEmpty(RuntimeEnvironment.CONFIG_URL)) {
                CLog.w("Required Config Url");
                return;
            }

            BConfig.get(RuntimeEnvironment.CONFIG_URL, CommunityCore.getAppId(), "common", new Nc2ApiCallback<BConfig>() {
                @Override
                public void onResult(Nc2ApiResponse<BConfig> rsp) {
                    if (rsp.isSuccess()) {
                        Nc2Maintenance.onPostLoadMaintenance(rsp);
                        callback.onResult(new Nc2ApiResponse<>(rsp.response, rsp.result.communityMaintenance, Nc2Maintenance.class));
                    } else {
                        clearMaintenance();
                        callback.onResult(new Nc2ApiResponse<>(rsp.response, null, Nc2Maintenance.class));
                    }
                }
            });
        }

        /**
         * After this both isInMaintenance and isInCommunityMaintenance return null until a later
         * load stores new windows.
         */
        public static void clearMaintenance() {
            appVersionMaintenance = null;
            appVersionCommunityMaintenance = null;
        }

        static void onPostLoadMaintenance(Nc2ApiResponse<BConfig> rsp) {
            // Resetting first makes addWhiteList start a fresh set, so entries from an earlier
            // load do not carry over. MAC and IP keys end up in the same set.
            setWhiteList(null);
            if (rsp.result.whiteList != null) {
                addWhiteList(rsp.result.whiteList.keySet());
            }
            if (rsp.result.macWhiteList != null) {
                addWhiteList(rsp.result.macWhiteList.keySet());
            }

            onUpdateMaintenance(rsp.result.gameMaintenance, rsp.result.communityMaintenance);
        }

        /**
         * Returns the game window only when it has both date strings and the current time lies
         * strictly inside it; otherwise returns null.
         */
        public static Nc2Maintenance isInMaintenance() {
            if (isEmpty(appVersionMaintenance)) {
                return null;
            }

            if (isInTime(appVersionMaintenance)) {
                return appVersionMaintenance;
            }

            return null;
        }

        /**
         * Same test as isInMaintenance, applied to the community window.
         */
        public static Nc2Maintenance isInCommunityMaintenance() {
            if (isEmpty(appVersionCommunityMaintenance)) {
                return null;
            }

            if (isInTime(appVersionCommunityMaintenance)) {
                return appVersionCommunityMaintenance;
            }

            return null;
        }

        /**
         * Get AppVersionCommunityMaintenance
         *
         * @return AppVersionCommunityMaintenance object
         */
        @Deprecated
        public static Nc2Maintenance getAppVersionCommunityMaintenance() {
            return appVersionCommunityMaintenance;
        }

        /**
         * Get AppVersionMaintenance
         *
         * @return AppVersionMaintenance object
         */
        @Deprecated
        public static Nc2Maintenance getAppVersionMaintenance() {
            return appVersionMaintenance;
        }

        /**
         * check white list using mac address or ip address
         *
         * @return true if in white list
         */
        @Deprecated
        public static boolean isInWhiteList(Context context) {
            // With no loaded white list every device is outside it. The MAC address is compared
            // case-insensitively, and the IP address is compared exactly after trimming both
            // sides.
            if (whiteList == null) {
                return false;
            }

            String macAddress = DeviceUtils.getMacAddress(context);
            if (!TextUtils.isEmpty(macAddress)) {
                for (String item : whiteList) {
                    if (!TextUtils.isEmpty(item) && item.equalsIgnoreCase(macAddress)) {
                        return true;
                    }
                }
            }

            String ipAddress = DeviceUtils.getLocalIpAddress(1);
            if (!TextUtils.isEmpty(ipAddress)) {
                for (String item : whiteList) {
                    if (!TextUtils.isEmpty(item) && ipAddress.trim().equals(item.trim())) {
                        return true;
                    }
                }
            }

            return false;
        }

        static void setWhiteList(Set<String> list) {
            whiteList = list;
        }

        static void addWhiteList(Set<String> list) {
            if (whiteList == null) {
                // The key set is copied into a new HashSet because later addAll calls would
                // otherwise target a map's keySet view, which does not support adding.
                whiteList = new HashSet<>(list);
            } else {
                whiteList.addAll(list);
            }
        }

        static void onUpdateMaintenance(Nc2Maintenance gameMaintenance, Nc2Maintenance communityMaintenance) {
            appVersionMaintenance = gameMaintenance;
            appVersionCommunityMaintenance = communityMaintenance;
        }

        /**
         * A window missing either date string is treated as absent, so it is never parsed or
         * compared.
         */
        static boolean isEmpty(Nc2Maintenance maintenance) {
            return (maintenance == null || TextUtils.isEmpty(maintenance.startDate) || TextUtils.isEmpty(maintenance.endDate));
        }


        /**
         * The end date is parsed before the start date. On a parse error _isConverted stays false,
         * so the next isInTime retries. A partial parse can leave one Date null, which isInTime
         * treats as not in maintenance.
         */
        void convertDate() {
            try {
                _endDate = simpleDateFormat.parse(endDate);
                _startDate = simpleDateFormat.parse(startDate);
                _isConverted = true;
            } catch (ParseException e) {
                CLog.e(e);
            }
        }

        private static boolean isInTime(Nc2Maintenance maintenance) {
            // Parsing happens once per instance; later checks reuse the cached Date values.
            if (!maintenance._isConverted) maintenance.convertDate();

            Date startDate = maintenance._startDate;
            Date endDate = maintenance._endDate;
            if (startDate == null || endDate == null) {
                return false;
            }
            Date currentDate = new Date();

            // The bounds are exclusive: at exactly the start or end millisecond the window is not
            // active. Comparing epoch milliseconds means the offsets in the strings have already
            // been applied.
            return (currentDate.getTime() > startDate.getTime() && currentDate.getTime() < endDate.getTime());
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
}

/*
 * Keeps one process-wide copy of a logging policy fetched from the SCV config server, and decides
 * for each API call whether that call is logged. Every server exchange first runs
 * getSymmetricKey(), which caches the advertising ID and then reuses or fetches an RSA-encrypted
 * symmetric key bound to the current console API key. getLastUpdatedTime() and getPolicy() then
 * decrypt their payloads with that key. A refresh cycle runs needToRefreshPolicy(), which raises
 * flagDuringRefreshPolicy once the period has elapsed, then getLastUpdatedTime(), whose
 * policy_changed result tells whether getPolicy() must fetch and store the full policy.
 * isActivatedByPolicy() reads the stored policy: a matching target switches logging on outright,
 * and otherwise a sampling rate picks calls by random draw or by transaction-ID step.
 */
package com.sybenex.android.mop;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.apigate.model.ScvMonitoring;
import com.sybenex.android.mop.apigate.model.ScvPolicy;
import com.sybenex.android.mop.apigate.model.ScvTarget;
import com.sybenex.android.mop.apigate.model.ScvTargetCondition;
import com.sybenex.android.mop.apigate.requests.ConfigRequest;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.NcResultBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The private constructor and get() keep a single lazily created instance, so every field below is
 * shared by all callers, including the asynchronous request callbacks that write them.
 */
public class ScvConfigManager extends BaseManager {
    static final String TAG = ScvConfigManager.class.getSimpleName();
    /**
     * Keys inside the decrypted payloads. rate and special_apis sit under scv_logging_monitoring.
     * value holds the encrypted payload of every server response, and it also holds the policy
     * JSON string nested in the decrypted policy response.
     */
    private static final String KEY_RATE = "rate";
    private static final String KEY_SPECIAL_APIS = "special_apis";
    private static final String KEY_VALUE = "value";
    /**
     * Milliseconds per minute. The server gives policy_refresh_period in minutes, and getPolicy()
     * stores it multiplied by this, so 5 becomes 300000.
     */
    private static final int UNIT_OF_MINUTES = 60000;
    /**
     * Condition types matched by isActivatedByPolicy(). Only the first three reach a comparison
     * branch there; a MAC or UDID condition falls to the default branch and never matches.
     */
    private static final String TYPE_GAME_ACCOUNT_ID = "GAME_ACCOUNT_ID";
    private static final String TYPE_USER_ID = "USER_ID";
    private static final String TYPE_ADID = "ADID";
    private static final String TYPE_MAC = "MAC";
    private static final String TYPE_UDID = "UDID";
    // Response Format Key
    private static final String KEY_SCV_CONSOLE_API_KEY = "scv_console_api_key";
    /**
     * These and the console key above sit at the top level of the decrypted policy response, next
     * to value, and all are required: getString, getBoolean and getLong throw JSONException when
     * one is absent. The two logging keys sit inside the nested policy, where monitoring is
     * required and target may be absent or null.
     */
    private static final String KEY_ENABLE_SCV_LOG = "enable_scv_log";
    private static final String KEY_POLICY_REFRESH_PERIOD = "policy_refresh_period";
    private static final String KEY_LAST_UPDATED = "last_updated";
    private static final String KEY_SCV_LOG_URL = "scv_log_url";
    private static final String KEY_SCV_LOGGING_TARGET = "scv_logging_target";
    private static final String KEY_SCV_LOGGING_MONITORING = "scv_logging_monitoring";
    /**
     * Boolean key in the success data of getLastUpdatedTime(), telling the caller whether the
     * server's last_updated stamp differs from the stored one.
     */
    static final String KEY_POLICY_CHANGED = "policy_changed";
    /**
     * Key under which the advertising ID travels in the NcResult data given to getAdId()
     * callbacks; getSymmetricKey() reads it back with optString.
     */
    private static final String KEY_ADID = "adid";
    private static ScvConfigManager mInstance;
    /**
     * Wall-clock milliseconds of the last completed check; needToRefreshPolicy() adds the refresh
     * period to it to find the next due time. getLastUpdatedTime() sets it on a key or request
     * failure and on an unchanged stamp, and getPolicy() sets it when it stores a policy.
     */
    long mLastLocalUpdateCheckTimestamp;
    /**
     * Policy in force. getPolicy() overwrites its fields one by one only after the whole response
     * has parsed, so a rejected response leaves the previous policy as it was.
     */
    ScvPolicy mScvPolicy = new ScvPolicy();
    /**
     * Console API key that mSymmetricKey was fetched with. When ConsoleManager's key no longer
     * equals it, getSymmetricKey() requests a new key.
     */
    private String mScvApiKeyForSymmetricKey;
    /**
     * Symmetric key passed to ConfigManager.getDecryptData() for both the last-updated payload and
     * the policy payload; while it is empty, getSymmetricKey() fetches it again.
     */
    String mSymmetricKey;
    /**
     * Advertising ID kept after the first successful lookup, so later calls skip NcUtil; ADID
     * conditions are compared against its lower-cased form.
     */
    private String mCachedAdid;
    /**
     * Set only by needToRefreshPolicy(). Cleared when getLastUpdatedTime finds the version
     * unchanged, when getPolicy stores a new policy, or when either of them fails.
     */
    boolean flagDuringRefreshPolicy = false;

    private ScvConfigManager() {
        // Prevent create instance
    }

    /**
     * Double-checked lazy creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both creating one.
     */
    public static ScvConfigManager get() {
        if (null == mInstance) {
            synchronized (ScvConfigManager.class) {
                if (null == mInstance) {
                    mInstance = new ScvConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Answers at once with the cached advertising ID, as a success carrying it under KEY_ADID;
     * otherwise it hands both the lookup and the callback to NcUtil.
     */
    private void getAdId(final NcCallback callback) {
        if (mCachedAdid != null) {
            NcJSONObject jsonObject = new NcJSONObject();
            jsonObject.put(KEY_ADID, mCachedAdid);
            if (callback != null) {
                callback.onCompleted(NcResultBuilder.buildSuccess(jsonObject));
            }
        } else {
            NcUtil.getAdvertisingIdInternal(ConsoleManager.get().getContext(), callback);
        }
    }

    /**
     * Turns a sampling percentage into a step n, so that picking every n-th transaction ID samples
     * roughly that share. The scaled value and the operand always grow by the same factor, so the
     * result equals 100 / targetValue rounded; for example, 25 gives 4 and 1 gives 100.
     */
    private int getOperandForModular(float targetValue) {
        BigDecimal divisorValue_1 = (new BigDecimal(targetValue)).multiply(new BigDecimal("0.01"));
        BigDecimal dividerValue_2 = new BigDecimal(10);
        BigDecimal remainder = new BigDecimal(0);
        BigDecimal operand = new BigDecimal(1);
        int finalOperand;
        // Scales the fraction by 10 until it is a whole multiple of 10, scaling operand alongside.
        // For 25 this runs 0.25, 2.50, 25.00 and 250.00, while operand reaches 1000.
        while (divisorValue_1.remainder(dividerValue_2).compareTo(remainder) != 0) {
            divisorValue_1 = divisorValue_1.multiply(dividerValue_2);
            operand = operand.multiply(dividerValue_2);
        }

        // Rounds to a whole step with banker's rounding: 1000 / 250 gives 4, 100 / 30 gives 3, and
        // 100 / 40 = 2.5 gives 2.
        BigDecimal finalOperandVal = operand.divide(divisorValue_1, 0, RoundingMode.HALF_EVEN);
        finalOperand = finalOperandVal.intValue();
        return finalOperand;
    }

    /**
     * Runs the advertising-ID lookup first, whatever its outcome, then makes sure mSymmetricKey
     * holds a key for the current console API key. The callback gets a bare success, or an error
     * built from meta's API domain.
     */
    private void getSymmetricKey(final NcCallback callback, final MetaData meta) {
        getAdId(new NcCallback() {
            @Override
            public void onCompleted(NcResult ncResult) {
                if (ncResult.isSucceed()) {
                    // Only a successful lookup updates the cache; after a failed one the key step
                    // below still runs.
                    mCachedAdid = ncResult.getData().optString(KEY_ADID);
                }
                // Reuses the held key when it was obtained for the API key now set in
                // ConsoleManager, so no request is sent.
                if (!TextUtils.isEmpty(mSymmetricKey) && TextUtils.equals(mScvApiKeyForSymmetricKey, ConsoleManager.get().getApiKey())) {
                    if (callback != null) {
                        callback.onCompleted(NcResultBuilder.buildSuccess());
                    }
                    return;
                } else {
                    ConfigRequest.getSymmetricKeyWithScvApiKey(ConsoleManager.get().getScvConfigServerHost(), ConsoleManager.get().getApiKey(), new BaseHttpRequest.Listener() {
                        @Override
                        public void onError(HttpResponse response) {
                            LogUtils.e(TAG, "getSymmetricKey onError", response.getError().toString());
                            if (callback != null) {
                                callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), response));
                            }
                        }

                        @Override
                        public void onResponse(HttpResponse response) {
                            if (!response.hasError()) {
                                try {
                                    NcJSONObject jsonObject = response.getData();
                                    String value = jsonObject.optString(KEY_VALUE);
                                    if (TextUtils.isEmpty(value)) {
                                        if (callback != null) {
                                            callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.INVALID_RESPONSE_DATA));
                                        }
                                        return;
                                    }
                                    // The value is Base64 text of RSA ciphertext. It is decrypted
                                    // with the Base64-decoded private key from Constants, and the
                                    // plaintext bytes become the key string.
                                    byte[] encData = Base64.decode(value, Base64.NO_WRAP);
                                    mSymmetricKey = new String(ConfigManager.get().decryptRSA(encData, Base64.decode(Constants.getConfigPrivateKey(), Base64.NO_WRAP)));
                                    // mSymmetricKey is already overwritten here, but an empty
                                    // result also fails the reuse test above, so the next call
                                    // fetches again.
                                    if (TextUtils.isEmpty(mSymmetricKey)) {
                                        if (callback != null) {
                                            callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.CRYPTO_KEY_NOT_FOUND));
                                        }
                                        return;
                                    }
                                    // Both records are made only after a non-empty key arrives,
                                    // tying the key to the API key it was requested with.
                                    mScvPolicy.setScvConsoleApiKey(ConsoleManager.get().getApiKey());
                                    mScvApiKeyForSymmetricKey = ConsoleManager.get().getApiKey();
                                    if (callback != null) {
                                        callback.onCompleted(NcResultBuilder.buildSuccess());
                                    }
                                } catch (JSONException e) {
                                    LogUtils.e(TAG, "getSymmetricKey JSONException", e);
                                    if (callback != null) {
                                        callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.INVALID_JSON_DATA));
                                    }
                                } catch (Exception e) {
                                    // Covers failures other than JSON, such as a bad Base64 string
                                    // or failed RSA decryption; all of them are reported as
                                    // DECRYPTION_FAIL.
                                    LogUtils.e(TAG, "getSymmetricKey decryption fail", e);
                                    if (callback != null) {
                                        callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.DECRYPTION_FAIL));
                                    }
                                }
                            } else {
                                LogUtils.e(TAG, "getSymmetricKey response has error");
                                if (callback != null) {
                                    callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.INVALID_RESPONSE_DATA));
                                }
                            }
                        }
                    }).execute(meta);
                }
            }
        });
    }

    // True while a policy refresh started by needToRefreshPolicy() is in progress
    boolean checkDuringRefreshPolicy() {
        return flagDuringRefreshPolicy;
    }

    /**
     * Advertising ID cached by getSymmetricKey(); null until a lookup has succeeded.
     */
    String getCachedAdid() {
        return mCachedAdid;
    }

    /**
     * Hands each result on to the given callback, if any. A failed result first ends the refresh in
     * progress, so a later refresh can start.
     */
    private NcCallback endRefreshOnFailure(final NcCallback callback) {
        // Successes pass through unchanged, so on success the flag is cleared only by the branches
        // that finish a refresh themselves.
        return new NcCallback() {
            @Override
            public void onCompleted(NcResult result) {
                if (!result.isSucceed()) {
                    flagDuringRefreshPolicy = false;
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        };
    }

    /**
     * Asks the server for the stamp of its current policy and reports whether it differs from the
     * stamp stored by the last getPolicy(). Every failure reaches the caller through
     * endRefreshOnFailure, which clears the refresh flag.
     */
    void getLastUpdatedTime(final NcCallback resultCallback, final MetaData meta) {
        final NcCallback callback = endRefreshOnFailure(resultCallback);
        getSymmetricKey(new NcCallback() {
            @Override
            public void onCompleted(NcResult ncResult) {
                if (ncResult.isSucceed()) {
                    ConfigRequest.getScvPolicyLastUpdated(ConsoleManager.get().getScvConfigServerHost(), ConsoleManager.get().getApiKey(), new BaseHttpRequest.Listener() {
                        @Override
                        public void onError(HttpResponse response) {
                            // A failed request still counts as a check, so the next check waits a
                            // full refresh period.
                            mLastLocalUpdateCheckTimestamp = System.currentTimeMillis();
                            if (callback != null) {
                                callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), response));
                            }
                        }

                        @Override
                        public void onResponse(HttpResponse response) {
                            try {
                                NcJSONObject nData = response.getData();
                                String value = nData.optString(KEY_VALUE);
                                if (TextUtils.isEmpty(value)) {
                                    if (callback != null) {
                                        callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.INVALID_RESPONSE_DATA));
                                    }
                                    return;
                                }
                                // The payload is decrypted with the key that getSymmetricKey() has
                                // just made sure of. Its last_updated entry is turned into a
                                // string, whatever its JSON type, before the comparison.
                                String decryptedData = ConfigManager.get().getDecryptData(value, mSymmetricKey);
                                LogUtils.d(TAG, "last updated decData: " + decryptedData);
                                NcJSONObject NjsonData = new NcJSONObject(decryptedData);
                                String curVersion = String.valueOf(NjsonData.get(KEY_LAST_UPDATED));
                                NcJSONObject finalResult = new NcJSONObject();
                                // Equal stamps mean the stored policy is current: the check time
                                // is renewed and the refresh ends here.
                                if (TextUtils.equals(mScvPolicy.getLastUpdatedIso8601Type(), curVersion)) {
                                    finalResult.put(KEY_POLICY_CHANGED, false);
                                    mLastLocalUpdateCheckTimestamp = System.currentTimeMillis();
                                    // DURING UPDATING : FALSE
                                    flagDuringRefreshPolicy = false;
                                } else {
                                    finalResult.put(KEY_POLICY_CHANGED, true);
                                    // getPolicy stores the new stamp with the policy and resets
                                    // timer and flag. Until then the change is still reported, so
                                    // a failed fetch is tried again.
                                }
                                if (callback != null) {
                                    callback.onCompleted(NcResultBuilder.buildSuccess(finalResult));
                                }
                            } catch (JSONException je) {
                                // Unlike the request-error path, this branch, the empty-value
                                // branch and the decryption branch leave
                                // mLastLocalUpdateCheckTimestamp unchanged. The period therefore
                                // still counts as elapsed at the next needToRefreshPolicy() call.
                                LogUtils.e(TAG, "checkPolicyLastUpdated JSONException: ", je);
                                if (callback != null) {
                                    callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.INVALID_JSON_DATA));
                                }
                            } catch (Exception e) {
                                LogUtils.e(TAG, "checkPolicyLastUpdated decryption was failed: ", e);
                                if (callback != null) {
                                    callback.onCompleted(NcResultBuilder.buildError(meta.getApiDomain(), NcError.Error.DECRYPTION_FAIL));
                                }
                            }
                        }
                    }).execute(meta);
                } else {
                    // A failed key step also counts as a check before its result is forwarded.
                    mLastLocalUpdateCheckTimestamp = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onCompleted(ncResult);
                    }
                }
            }
        }, meta);
    }

    /**
     * Fetches the full policy, decrypts it and checks its structure; only when every step passes
     * does it copy the policy into mScvPolicy and end the refresh. Any rejection reaches the
     * caller as an error and, through endRefreshOnFailure, clears the flag, without touching the
     * stored policy or mLastLocalUpdateCheckTimestamp.
     */
    void getPolicy(final NcCallback resultCallback, final MetaData data) {
        final NcCallback callback = endRefreshOnFailure(resultCallback);
        getSymmetricKey(new NcCallback() {
            @Override
            public void onCompleted(NcResult ncResult) {
                if (ncResult.isSucceed()) {
                    ConfigRequest.getScvPolicy(ConsoleManager.get().getScvConfigServerHost(), ConsoleManager.get().getApiKey(), new BaseHttpRequest.Listener() {
                        @Override
                        public void onError(HttpResponse response) {
                            if (callback != null) {
                                callback.onCompleted(NcResultBuilder.buildError(data.getApiDomain(), NcError.Error.DECRYPTION_FAIL));
                            }
                        }

                        @Override
                        public void onResponse(HttpResponse response) {
                            LogUtils.d(TAG, "check getScvPolicy completed: " + response);
                            try {
                                NcJSONObject nData = response.getData();
                                String value = nData.optString(KEY_VALUE);
                                if (TextUtils.isEmpty(value)) {
                                    if (callback != null) {
                                        callback.onCompleted(NcResultBuilder.buildError(data.getApiDomain(), NcError.Error.INVALID_RESPONSE_DATA));
                                    }
                                    return;
                                }

                                String decryptedData = ConfigManager.get().getDecryptData(value, mSymmetricKey);
                                LogUtils.d(TAG, "decData: " + decryptedData);
                                // The decrypted response wraps the policy as a JSON string under
                                // value, beside the console key, the logging switch, the refresh
                                // period, the last_updated stamp and the log URL.
                                JSONObject jsonObject = new NcJSONObject(decryptedData);
                                String policy = jsonObject.getString(KEY_VALUE);
                                // This is read only for the debug log below; the key kept in
                                // mScvPolicy is set by getSymmetricKey().
                                String scvConsoleApiKey = jsonObject.getString(KEY_SCV_CONSOLE_API_KEY);
                                boolean enableScvLog = jsonObject.getBoolean(KEY_ENABLE_SCV_LOG);
                                long policyRefreshPeriod = jsonObject.getLong(KEY_POLICY_REFRESH_PERIOD);
                                String lastUpdatedServerTime = jsonObject.getString(KEY_LAST_UPDATED);
                                String scvLogServerUrl = jsonObject.getString(KEY_SCV_LOG_URL);

                                LogUtils.d(TAG, "SCV Console API Key: " + scvConsoleApiKey);
                                LogUtils.d(TAG, "SCV enableScvLog: " + enableScvLog);

                                JSONObject policyJson = new JSONObject(policy);
                                LogUtils.d(TAG, "policyJson: " + policyJson.toString());
                                // scv_logging_monitoring is required and must hold a numeric rate,
                                // which isActivatedByPolicy() treats as a percentage of calls.
                                JSONObject scvLoggingMonitoring = policyJson.getJSONObject(KEY_SCV_LOGGING_MONITORING);
                                float rate = (float) scvLoggingMonitoring.getDouble(KEY_RATE);
                                SparseArray<Float> specialApiRates = new SparseArray<>();
                                // special_apis may be absent or JSON null; when given, it must be
                                // an object with at least one entry.
                                if (!scvLoggingMonitoring.isNull(KEY_SPECIAL_APIS)) {
                                    JSONObject specialApis = scvLoggingMonitoring.getJSONObject(KEY_SPECIAL_APIS);
                                    Iterator<String> iterator = specialApis.keys();
                                    if (!iterator.hasNext()) {
                                        LogUtils.e(TAG, "special apis must have at least one child.");
                                        if (callback != null) {
                                            callback.onCompleted(NcResultBuilder.buildError(data.getApiDomain(), NcError.Error.INVALID_RESPONSE_DATA, "Special apis must have at least one child."));
                                        }
                                        return;
                                    }
                                    while (iterator.hasNext()) {
                                        // Keys must be integer API domains, so {"12": 100} gives
                                        // domain 12 a rate of 100. A non-numeric key throws
                                        // NumberFormatException, which falls to the generic catch
                                        // and is reported as DECRYPTION_FAIL.
                                        int key = Integer.parseInt(iterator.next());
                                        float value2 = (float) specialApis.getDouble(String.valueOf(key));
                                        specialApiRates.append(key, value2);
                                    }
                                }
                                ScvMonitoring scvMonitoring = new ScvMonitoring(rate, specialApiRates);

                                ArrayList<ScvTarget> scvTargetList = new ArrayList();
                                // scv_logging_target may be absent or null, which leaves the
                                // target list empty; when given, it must be a non-empty array.
                                if (!policyJson.isNull(KEY_SCV_LOGGING_TARGET)) {
                                    JSONArray targetList = policyJson.getJSONArray(KEY_SCV_LOGGING_TARGET);
                                    if (targetList.length() < 1) {
                                        LogUtils.e(TAG, "Target list must have at least one child.");
                                        if (callback != null) {
                                            callback.onCompleted(NcResultBuilder.buildError(data.getApiDomain(), NcError.Error.INVALID_RESPONSE_DATA, "Target list must have at least one child."));
                                        }
                                        return;
                                    }
                                    for (int i = 0; i < targetList.length(); i++) {
                                        // Each item must be a non-empty object, and an item of
                                        // another type fails the cast and is reported as
                                        // DECRYPTION_FAIL. Every key/value pair becomes one
                                        // condition, the key naming its type and the value being
                                        // what is matched.
                                        JSONObject targetItem = (JSONObject) targetList.get(i);
                                        ArrayList<ScvTargetCondition> conditionList = new ArrayList();
                                        Iterator<String> iterator = targetItem.keys();
                                        if (!iterator.hasNext()) {
                                            LogUtils.e(TAG, "Condition keys must have at least one child.");
                                            if (callback != null) {
                                                callback.onCompleted(NcResultBuilder.buildError(data.getApiDomain(), NcError.Error.INVALID_RESPONSE_DATA, "Condition keys must have at least one child."));
                                            }
                                            return;
                                        }
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            String value2 = targetItem.getString(key);
                                            conditionList.add(new ScvTargetCondition(key, value2));
                                        }
                                        scvTargetList.add(new ScvTarget(conditionList));
                                    }

                                }
                                //Set Policy instance fields and time(time to check next time)
                                mScvPolicy.setLastUpdatedIso8601Type(lastUpdatedServerTime);
                                // Assigned only after all parsing has succeeded. The stamp stored
                                // just above is what getLastUpdatedTime() compares against later.
                                mScvPolicy.setEnableScvLog(enableScvLog);
                                mScvPolicy.setPolicyRefreshPeriod(policyRefreshPeriod * UNIT_OF_MINUTES);
                                mScvPolicy.setScvLogUrl(scvLogServerUrl);
                                mScvPolicy.setScvMonitoring(scvMonitoring);
                                mScvPolicy.setScvTargetList(scvTargetList);
                                // Storing a policy restarts the refresh period.
                                mLastLocalUpdateCheckTimestamp = System.currentTimeMillis();
                                // DURING UPDATING : FALSE
                                flagDuringRefreshPolicy = false;
                                LogUtils.d(TAG, "mScvPolicy: " + mScvPolicy.toString());
                                if (callback != null) {
                                    callback.onCompleted(NcResultBuilder.buildSuccess());
                                }
                            } catch (JSONException je) {
                                LogUtils.e(TAG, "checkPolicyLastUpdated JSONException: ", je);
                                if (callback != null) {
                                    callback.onCompleted(NcResultBuilder.buildError(data.getApiDomain(), NcError.Error.INVALID_JSON_DATA));
                                }
                            } catch (Exception e) {
                                LogUtils.e(TAG, "checkPolicyLastUpdated decryption was failed: ", e);
                                if (callback != null) {
                                    callback.onCompleted(NcResultBuilder.buildError(data.getApiDomain(), NcError.Error.DECRYPTION_FAIL));
                                }
                            }
                        }
                    }).execute(data);
                } else {
                    if (callback != null) {
                        callback.onCompleted(ncResult);
                    }
                }
            }
        }, data);
    }

    String getScvLogServerUrl() {
        return mScvPolicy.getScvLogUrl();
    }

    /**
     * Decides whether the call described by data is logged. It returns false while the policy does
     * not enable logging and true when any target matches the current user or device; otherwise
     * the sampling rate for data's API domain decides.
     */
    boolean isActivatedByPolicy(MetaData data) {
        boolean result = false;
        // Logging switched off in the policy makes the result false for every call, targets
        // included.
        if (!(mScvPolicy == null || !mScvPolicy.isEnableScvLog())) {
            if (!(mScvPolicy.getScvTargetList() == null)) {
                Iterator<ScvTarget> targetIterator = mScvPolicy.getScvTargetList().iterator();
                while (targetIterator.hasNext()) {
                    // A target matches only if it has conditions and all of them match
                    result = false;
                    for (ScvTargetCondition scvTargetCondition : targetIterator.next().getConditionList()) {
                        String type = scvTargetCondition.getType();
                        // 65535 marks an unrecognised type and sends it to the default branch; the
                        // string switch first maps each known type to a small code.
                        char c = 65535;
                        switch (type) {
                            case TYPE_GAME_ACCOUNT_ID:
                                c = 0;
                                break;
                            case TYPE_USER_ID:
                                c = 1;
                                break;
                            case TYPE_ADID:
                                c = 2;
                                break;
                            case TYPE_MAC:
                                c = 3;
                                break;
                            case TYPE_UDID:
                                c = 4;
                                break;
                        }
                        switch (c) {
                            // The policy value is compared with the lower-cased local value, so a
                            // policy value with upper-case letters cannot match. A missing local
                            // value is compared as null.
                            case 0:
                                if (TextUtils.equals(scvTargetCondition.getValue(), UserManager.get().getGameAccountId() != null ? UserManager.get().getGameAccountId().toLowerCase() : null)) {
                                    result = true;
                                    break;
                                }
                                result = false;
                                break;
                            case 1:
                                if (TextUtils.equals(scvTargetCondition.getValue(), UserManager.get().getUserId() != null ? UserManager.get().getUserId().toLowerCase() : null)) {
                                    result = true;
                                    break;
                                }
                                result = false;
                                break;
                            case 2:
                                if (TextUtils.equals(scvTargetCondition.getValue(), mCachedAdid != null ? mCachedAdid.toLowerCase() : null)) {
                                    result = true;
                                    break;
                                }
                                result = false;
                                break;
                            // MAC, UDID and unrecognised types land here, so any target holding
                            // one of them never matches.
                            default:
                                result = false;
                                break;
                        }
                        // The first failing condition rejects this target, and the outer loop
                        // moves on to the next one.
                        if (result == false) {
                            break;
                        }
                    }
                    // One fully matching target is enough to switch logging on.
                    if (result) {
                        break;
                    }
                }
            }


            if (result) {
                return true;
            } else {
                // A null data falls back to a fresh MetaData, whose API domain and transaction ID
                // then drive the sampling.
                if (data == null) {
                    data = new MetaData();
                }

                // Without monitoring data the rate stays 1, which means one call in 100 by the
                // step rule below. A special rate for the API domain takes precedence over the
                // general rate.
                float finalRate = 1;
                if (!(mScvPolicy.getScvMonitoring() == null)) {
                    if (!(mScvPolicy.getScvMonitoring().getSpecialApiRates() == null) && !(mScvPolicy.getScvMonitoring().getSpecialApiRates().get(data.getApiDomain()) == null)) {
                        finalRate = mScvPolicy.getScvMonitoring().getSpecialApiRates().get(data.getApiDomain());
                    } else {
                        finalRate = mScvPolicy.getScvMonitoring().getRate();
                    }
                }

                // Above 50 a random draw from 1 to 100 decides. With rate 75 the draws 1 to 75
                // pass, about 75 calls in 100; any rate of 100 or more always passes, and a
                // fractional rate is truncated.
                if (finalRate > (float) 50) {
                    int randomSample = new Random().nextInt(100) + 1;
                    return randomSample > 0 && randomSample <= (int) finalRate;
                } else if (finalRate <= 0) {
                    // A zero rate turns sampling off; it has no step.
                    return false;
                } else {
                    // From just over 0 up to 50 the choice is deterministic: a call is picked when
                    // its calculable transaction ID is a multiple of the step. Rate 25 gives step
                    // 4, so IDs 0, 4 and 8 are picked; rates 40 and 50 both give step 2.
                    int finalStep = getOperandForModular(finalRate);
                    boolean isCapTargeted = (data.getCalculableTid() % finalStep == 0);
                    LogUtils.d(TAG, "final_step: " + finalStep + "(" + isCapTargeted + ")");
                    return isCapTargeted;
                }
            }
        } else {
            return false;
        }
    }

    // Marks a refresh as in progress once the refresh period has elapsed
    synchronized boolean needToRefreshPolicy() {
        // The refresh is due once the last check time plus the refresh period lies in the past, so
        // a check at T with a 300000 ms period is due from T + 300001. While
        // mLastLocalUpdateCheckTimestamp is still 0, the period is counted from the epoch. Because
        // the method is synchronized, concurrent callers run it one at a time.
        boolean needToRefresh = false;
        long policyRefreshPeriod = mLastLocalUpdateCheckTimestamp + mScvPolicy.getPolicyRefreshPeriod();
        if (policyRefreshPeriod < System.currentTimeMillis()) {
            needToRefresh = true;
        }
        // Remaining time in milliseconds, for the debug log only; it is negative once a refresh is
        // due.
        long timecheck = (mLastLocalUpdateCheckTimestamp + mScvPolicy.getPolicyRefreshPeriod()) - System.currentTimeMillis();
        LogUtils.d(TAG, "timecheck: " + timecheck + " || " + needToRefresh);
        if (needToRefresh) {
            // This method raises the flag but never reads it, so callers can consult
            // checkDuringRefreshPolicy() first to avoid starting a second refresh while one is
            // running.
            flagDuringRefreshPolicy = true;
        }
        return needToRefresh;
    }
}

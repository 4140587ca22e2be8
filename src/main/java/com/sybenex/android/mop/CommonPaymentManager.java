/*
 * Lazily created singleton that fetches purchase quotas for a list of goods keys. getItemQuotas
 * assembles the app, payment provider and account identifiers plus the keys and any extra fields
 * into one body, sends it through BillingApiManager.getQuota, and converts the reply into an
 * NcResult for the caller. Errors pass through checkSessionError here and are tagged with the
 * domain the caller supplies.
 */
package com.sybenex.android.mop;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.NcResultBuilder;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonPaymentManager extends BaseManager {
    private static final String TAG = CommonPaymentManager.class.getSimpleName();

    private static CommonPaymentManager mInstance;

    private CommonPaymentManager() {}

    /**
     * Same lazy double-checked creation as BillingApiManager.get.
     */
    static CommonPaymentManager get() {
        if (mInstance == null) {
            synchronized (CommonPaymentManager.class) {
                if (mInstance == null) {
                    mInstance = new CommonPaymentManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * domain lets each caller choose how errors from this shared lookup are labelled.
     */
    void getItemQuotas(List<String> goodsKeyList, Map<String, Object> optionalParam,
                              final NcCallback callback, final NcError.Domain domain) {
        NcJSONObject params = new NcJSONObject();
        params.put("app_id", NcMobileSdk.getAppId());
        params.put("pg_id", NcEnvironment.get().getPgId());
        params.put("game_account_id", NcPreference.getGameAccountId());
        // Keys are sent as a JSON array, e.g. ["gem_100","gem_500"].
        params.put("pg_goods_keys", new JSONArray(goodsKeyList));
        // Extra fields are written after the four fixed ones, one entry per map key; a null map
        // adds nothing.
        if(optionalParam != null) {
            for(String key : optionalParam.keySet()) {
                params.put(key, optionalParam.get(key));
            }
        }

        BillingApiManager.get().getQuota(params, new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                NcJSONObject data = response.getData();
                if(callback != null) {
                    // The reply is cast to JSONObject to select that buildSuccess overload.
                    callback.onCompleted(NcResultBuilder.buildSuccess((JSONObject) data));
                }
            }

            @Override
            public void onError(HttpResponse response) {
                // Errors are passed through checkSessionError, and the response it hands back
                // becomes the error result.
                checkSessionError(response, new CheckSessionCallback() {
                    @Override
                    public void onCompleted(HttpResponse response) {
                        if (callback != null) {
                            callback.onCompleted(NcResultBuilder.buildError(domain, response));
                        }
                    }
                });
            }
        });
    }
}

/*
 * Implements BaseBillingFragment's Google Play steps. initialize parses the goods JSON into the
 * pay-try request. initIabHelper sets up the store, completes owned purchases and starts the pay
 * try. startPurchase launches the store flow, and requestPayComplete reports the result to the
 * payment server. These steps share the base class fields mPayTryRequestData and
 * mPayTryResponseData, and startPurchase dereferences the pay-try response, so that response must
 * already be stored. completeParams builds one completion body for both new and leftover
 * purchases.
 */
package com.sybenex.android.mop;

import android.content.Intent;
import android.text.TextUtils;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.api.data.PayTryRequest;
import com.sybenex.android.mop.api.data.response.PayCompleteResponse;
import com.sybenex.android.mop.billing.IabHelper;
import com.sybenex.android.mop.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purchase screen of the Google Play store. Once the store is set up, purchases still owned
 * from before are completed first (a pay try's purchase again through the retry, a promo code's
 * purchase, which has no payment id, through the promo complete), then the pay try runs, the store
 * takes the payment under the pay try's payment id and the payment server completes it. A
 * completed purchase is consumed.
 */
public class GoogleBillingFragment extends BaseBillingFragment {
    private static final String TAG = "GoogleBillingFragment";
    /**
     * Request code passed to launchPurchaseFlow for the store's activity result.
     */
    private static final int REQUEST_PURCHASE = 10001;

    private IabHelper mIabHelper;

    @Override
    protected boolean initialize() {
        String goods = getArguments() != null ? getArguments().getString(EXTRA_API_REQUEST_PARAMETER) : null;
        // A JSON parse failure or a NullPointerException during parsing is reported as PAY_TRY
        // INVALID_PARAMETER, and initialize returns false.
        try {
            mPayTryRequestData = new PayTryRequest(new JSONObject(goods));
        } catch (JSONException | NullPointerException e) {
            sendErrorEvent(NcJSONObject.buildError(NcError.Domain.PAY_TRY, NcError.Error.INVALID_PARAMETER));
            return false;
        }
        // Goods that parse but carry no pg_goods_key are rejected the same way, since the store
        // flow and the completion both use that key.
        if (TextUtils.isEmpty(mPayTryRequestData.getPgGoodsKey())) {
            sendErrorEvent(NcJSONObject.buildError(NcError.Domain.PAY_TRY, NcError.Error.INVALID_PARAMETER));
            return false;
        }
        return true;
    }

    @Override
    protected void initIabHelper() {
        mIabHelper = new IabHelper(getContext());
        // The lambda runs once setup finishes; a failed setup reports the store error and closes
        // the screen, so no pay try is made.
        mIabHelper.startSetup(result -> {
            if (!result.isSuccess()) {
                sendErrorEventAndFinishActivity(storeError(result));
                return;
            }
            // Each purchase still owned gets a completion request before the new pay try is
            // started.
            for (IabHelper.Purchase owned : mIabHelper.queryOwned()) {
                completeOwned(owned);
            }
            requestPayTry();
        });
    }

    @Override
    protected void destroyIabHelper() {
        if (mIabHelper != null) {
            mIabHelper.dispose();
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false while no helper exists, so the result is not claimed here.
        return mIabHelper != null && mIabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getPaymentProviderCode() {
        return NcEnvironment.get().getPgId();
    }

    @Override
    protected NcJSONObject getRequestPayTryParams() {
        return new NcJSONObject()
                .put("app_id", NcMobileSdk.getAppId())
                .put("pg_id", getPaymentProviderCode())
                .put("game_account_id", NcPreference.getGameAccountId())
                .put("pg_goods_key", mPayTryRequestData.getPgGoodsKey())
                .put("pg_goods_name", mPayTryRequestData.getPgGoodsName())
                .put("pg_goods_type", mPayTryRequestData.getPgGoodsType())
                .put("payment_amount", mPayTryRequestData.getPaymentAmount())
                .put("currency_code", mPayTryRequestData.getCurrencyCode())
                .put("payment_request_data", mPayTryRequestData.getPaymentRequestData());
    }

    @Override
    protected void startPurchase() {
        // The pay try's payment id goes to the store with the flow; completeParams later sends
        // purchase.developerPayload as payment_id.
        mIabHelper.launchPurchaseFlow(getActivity(), mPayTryRequestData.getPgGoodsKey(), REQUEST_PURCHASE, (result, purchase) -> {
            if (result.isSuccess()) {
                requestPayComplete(purchase);
            } else {
                sendErrorEventWhenPurchaseFail(storeError(result));
            }
        }, mPayTryResponseData.getPaymentId());
    }

    /**
     * Shared body of every completion call: the store's sku and token are sent as pg_goods_key and
     * pg_payment_key, and the payload as payment_id, which is empty for a promo code purchase.
     */
    private NcJSONObject completeParams(IabHelper.Purchase purchase) {
        return new NcJSONObject()
                .put("app_id", NcMobileSdk.getAppId())
                .put("pg_id", getPaymentProviderCode())
                .put("game_account_id", NcPreference.getGameAccountId())
                .put("payment_id", purchase.developerPayload)
                .put("pg_goods_key", purchase.sku)
                .put("pg_payment_key", purchase.token);
    }

    @Override
    protected void requestPayComplete(Object object) {
        final IabHelper.Purchase purchase = (IabHelper.Purchase) object;
        // Built from local data before the call, so the caller still receives the store token when
        // the server fails or refuses the completion.
        final PayCompleteResponse purchased = new PayCompleteResponse(mPayTryRequestData, mPayTryResponseData, purchase.token);
        BillingApiManager.get().requestPayComplete(completeParams(purchase), new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                PayCompleteResponse complete = new PayCompleteResponse(response.getData());
                // The purchase is consumed only when the server reports success; any other reply
                // is answered as INVALID_RESPONSE_DATA and leaves the purchase unconsumed.
                if (complete.isSuccess()) {
                    mIabHelper.consume(purchase);
                    sendBillingSuccessEventAndFinishActivity(complete);
                } else {
                    sendBillingSuccessEventWithErrorAndFinishActivity(purchased,
                            NcJSONObject.buildError(NcError.Domain.PAY_TRY, NcError.Error.INVALID_RESPONSE_DATA));
                }
            }

            @Override
            public void onError(HttpResponse response) {
                // the purchase stays owned and is completed again at the next purchase
                sendBillingSuccessEventWithErrorAndFinishActivity(purchased, NcJSONObject.buildNpError(NcError.Domain.PAY_TRY, response));
            }
        });
    }

    /**
     * Completes a purchase left from an earlier run without answering any callback: it consumes on
     * success and only logs a failure, so a purchase that fails again is still owned at the next
     * setup.
     */
    private void completeOwned(final IabHelper.Purchase purchase) {
        BaseHttpRequest.Listener listener = new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (new PayCompleteResponse(response.getData()).isSuccess()) {
                    mIabHelper.consume(purchase);
                }
            }

            @Override
            public void onError(HttpResponse response) {
                LogUtils.w(TAG, "owned purchase not completed: %s", response.getError());
            }
        };
        // An empty payload means there is no payment id, as with a promo code purchase, so the
        // purchase goes to the promo completion; any other purchase is retried under its payment
        // id.
        if (TextUtils.isEmpty(purchase.developerPayload)) {
            BillingApiManager.get().requestPayPromoComplete(completeParams(purchase), listener);
        } else {
            BillingApiManager.get().requestRetryPayComplete(completeParams(purchase), listener);
        }
    }

    /**
     * Every store failure takes one shape: PAY_TRY domain, UNKNOWN error, the store's message as
     * its text, and the raw store response under store_response.
     */
    private static NcJSONObject storeError(IabHelper.Result result) {
        return NcJSONObject.buildError(NcError.Domain.PAY_TRY.getCode(), NcError.Error.UNKNOWN, result.message)
                .put("store_response", result.response);
    }
}

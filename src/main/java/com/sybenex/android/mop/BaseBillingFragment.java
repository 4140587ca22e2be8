/*
 * Runs one in-app purchase attempt as a fragment that supplies no layout resource and is driven by
 * subclasses for a specific payment provider. onCreate calls the subclass initialize and then its
 * helper setup, or finishes at once. The subclass sets mPayTryRequestData and calls requestPayTry;
 * a successful server reply is stored in mPayTryResponseData before startPurchase hands control
 * back to the subclass. Outcomes are reported through the send* helpers, which deliver an NcResult
 * to the Billing callback held by CallbackHelper and optionally finish. onDestroy tears the helper
 * down, unregisters that callback and clears the running flag.
 */
package com.sybenex.android.mop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.api.data.PayTryRequest;
import com.sybenex.android.mop.api.data.response.PayCompleteResponse;
import com.sybenex.android.mop.api.data.response.PayFailResponse;
import com.sybenex.android.mop.api.data.response.PayTryResponse;
import com.sybenex.android.mop.billing.BillingStatus;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.NcResultBuilder;

/**
 * Subclasses decide when each stage happens; this class only holds the shared request and response
 * state and the reporting helpers.
 */
abstract class BaseBillingFragment extends BaseNcFragment {
    private static final String TAG = BaseBillingFragment.class.getSimpleName();

    public static final String EXTRA_API_REQUEST_PARAMETER = "extra_api_request_parameter";

    /**
     * Must be set before requestPayTry, which otherwise reports an UNKNOWN pay-try error and
     * finishes; its amount and currency are also copied into success payloads.
     */
    protected PayTryRequest mPayTryRequestData;
    /**
     * Assigned only after a pay-try reply reports success; requestPayFail reads the payment id
     * from it.
     */
    protected PayTryResponse mPayTryResponseData;

    /**
     * Return true when the subclass consumed the result, so the default fragment handling is
     * skipped.
     */
    protected abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    protected abstract void initIabHelper();
    protected abstract void destroyIabHelper();
    protected abstract boolean initialize();
    protected abstract void startPurchase();
    protected abstract NcJSONObject getRequestPayTryParams();
    protected abstract int getPaymentProviderCode();
    protected abstract void requestPayComplete(Object object);

    @Override
    protected int getLayoutResId() {
        // Returns -1 rather than a layout resource id.
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize decides whether the helper is set up; on false the fragment finishes without
        // calling initIabHelper.
        if(initialize()) {
            initIabHelper();
        }
        else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyIabHelper();
        // After this, executeCallback has no registered Billing callback, so results sent later
        // are not delivered here.
        CallbackHelper.get().unregisterCallback(CallbackHelper.CallbackId.Billing);
        // Clears the flag that BaseBillingManager.checkCommonError tests, letting a new purchase
        // start.
        BillingStatus.getInstance().setRunning(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // A false return falls through to the fragment's default handling.
        if (!handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Every outcome, success or error, is routed through the single Billing callback id.
     */
    protected void executeCallback(final NcResult ncResult) {
        CallbackHelper.get().executeCallback(CallbackHelper.CallbackId.Billing, ncResult);
    }

    protected void requestPayTry() {
        // Without request data there is nothing to pay for, so the attempt ends with a generic
        // error.
        if (mPayTryRequestData == null) {
            sendErrorEventAndFinishActivity(NcJSONObject.buildError(NcError.Domain.PAY_TRY, NcError.Error.UNKNOWN));
            return;
        }

        // The request body comes from the subclass getRequestPayTryParams, not directly from
        // mPayTryRequestData.
        BillingApiManager.get().requestPayTry(getRequestPayTryParams(), new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                NcJSONObject responseData = response.getData();
                PayTryResponse payTryResponseData = new PayTryResponse(responseData);
                LogUtils.n(TAG, "ResponsePayTry = " + responseData.toString() + " / " + payTryResponseData.toString());

                // A reply that arrives but is not marked successful gets a generic UNKNOWN error,
                // while a transport error keeps the server details through buildNpError.
                if (payTryResponseData.isSuccess() == false) {
                    sendErrorEventAndFinishActivity(NcJSONObject.buildError(NcError.Domain.PAY_TRY, NcError.Error.UNKNOWN));
                    return;
                }

                // Stored before startPurchase so the subclass can read it, for example the payment
                // id, while purchasing.
                mPayTryResponseData = payTryResponseData;
                startPurchase();
            }

            @Override
            public void onError(HttpResponse response) {
                sendErrorEventAndFinishActivity(NcJSONObject.buildNpError(NcError.Domain.PAY_TRY, response));
            }
        });
    }

    /**
     * Reports a failed payment to the server; the reply is only logged and no callback is fired.
     */
    private void requestPayFail() {
        NcJSONObject params = new NcJSONObject();
        params.put("app_id", NcMobileSdk.getAppId());
        params.put("pg_id", getPaymentProviderCode());
        params.put("game_account_id", NcPreference.getGameAccountId());
        // Reads the payment id issued by the earlier pay-try reply.
        final String paymentId = mPayTryResponseData.getPaymentId();

        BillingApiManager.get().requestPayFail(paymentId, params, new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                NcJSONObject result = response.getData();
                PayFailResponse payFailResponse = new PayFailResponse(result);
                LogUtils.n(TAG, "requestPayFail result = " + result.toString() + "/" + payFailResponse.toString() );
            }

            @Override
            public void onError(HttpResponse response) {
                LogUtils.n(TAG, "requestPayFail is fail : " + response.getError().toString());
            }
        });
    }

    protected void sendBillingSuccessEvent(PayCompleteResponse payCompleteData) {
        sendBillingSuccessEventWithErrorInternal(payCompleteData, null, false);
    }

    protected void sendBillingSuccessEventAndFinishActivity(PayCompleteResponse payCompleteData) {
        sendBillingSuccessEventWithErrorInternal(payCompleteData, null, true);
    }

    protected void sendBillingSuccessEventWithError(PayCompleteResponse payCompleteData, NcJSONObject error) {
        sendBillingSuccessEventWithErrorInternal(payCompleteData, error, false);
    }

    protected void sendBillingSuccessEventWithErrorAndFinishActivity(PayCompleteResponse payCompleteData, NcJSONObject error) {
        sendBillingSuccessEventWithErrorInternal(payCompleteData, error, true);
    }

    /**
     * Builds a success payload from the completion data, then delivers either that payload or,
     * when error is non-null, only the error. For example error null and finishActivity true sends
     * a success result and then finishes. Amount and currency are added only when request data
     * exists.
     */
    protected void sendBillingSuccessEventWithErrorInternal(PayCompleteResponse payCompleteData, NcJSONObject error,
            boolean finishActivity) {
        Log.w(TAG, "sendBillingSuccessEventAndFinishActivity : " + error);

        NcJSONObject successData = new NcJSONObject();
        successData.put("pg_goods_key", payCompleteData.getPgGoodsKey());
        successData.put("pg_goods_name", payCompleteData.getPgGoodsName());
        successData.put("pg_goods_type", payCompleteData.getPgGoodsType());
        successData.put("payment_request_data", payCompleteData.getPaymentRequestData());
        successData.put("payment_id", payCompleteData.getPaymentId());
        if (mPayTryRequestData != null) {
            successData.put("payment_amount", mPayTryRequestData.getPaymentAmount());
            successData.put("currency_code", mPayTryRequestData.getCurrencyCode());
        }

        // The payload is built either way, but when an error is given it is not included in the
        // result.
        if (error == null) {
            executeCallback(NcResultBuilder.buildSuccess(successData));
        }
        else {
            executeCallback(NcResultBuilder.buildError(error));
        }

        // Finishing happens after the callback, so the caller receives the result before the
        // fragment closes.
        if (finishActivity) {
            finish();
        }
    }

    /**
     * The error result is delivered and finish is called before the pay-fail request is sent.
     */
    protected void sendErrorEventWhenPurchaseFail(NcJSONObject error) {
        sendErrorEventAndFinishActivity(error);
        requestPayFail();
    }

    protected void sendErrorEvent(NcJSONObject error) {
        sendErrorEventInternal(error, false);
    }

    protected void sendErrorEventAndFinishActivity(NcJSONObject error) {
        sendErrorEventInternal(error, true);
    }

    protected void sendErrorEventInternal(NcJSONObject error, boolean finishActivity) {
        // A null error sends no callback at all; only the finish step, if requested, still runs.
        if (error != null) {
            executeCallback(NcResultBuilder.buildError(error));
        }

        if (finishActivity) {
            finish();
        }
    }
}

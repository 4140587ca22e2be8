package com.sybenex.android.mop;

import android.app.Activity;
import android.os.Bundle;

import com.sybenex.android.mop.billing.BillingStatus;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The SDK's billing calls: a purchase (after BaseBillingManager's common checks the purchase screen
 * runs and answers the callback with the completed purchase or the error), coupons and item quotas.
 */
public class BillingManager extends BaseBillingManager {
    private static final BillingManager instance = new BillingManager();

    public static BillingManager get() {
        return instance;
    }

    /** {@code goods}: pg_goods_key, pg_goods_name, pg_goods_type, payment_amount, currency_code, payment_request_data. */
    public void purchase(Activity activity, JSONObject goods, NcCallback callback) {
        if (checkCommonError(callback)) {
            return;
        }
        CallbackHelper.get().registerCallback(CallbackHelper.CallbackId.Billing, callback);
        BillingStatus.getInstance().setRunning(true);
        Bundle args = new Bundle();
        args.putString(BaseBillingFragment.EXTRA_API_REQUEST_PARAMETER, goods.toString());
        Utils.startNcActivity(activity, GoogleBillingFragment.class, args);
    }

    public void consumeCoupon(String couponCode, Short gameServerId, String charKey, String charName, NcCallback callback) {
        BillingApiManager.get().consumeCoupon(couponCode, gameServerId, charKey, charName, callback);
    }

    public void getConsumedCoupons(int pageIndex, int pageSize, NcCallback callback) {
        BillingApiManager.get().getConsumedCoupons(pageIndex, pageSize, callback);
    }

    public void getItemQuotas(List<String> goodsKeyList, Map<String, Object> optionalParam, NcCallback callback) {
        CommonPaymentManager.get().getItemQuotas(goodsKeyList, optionalParam, callback, NcError.Domain.GET_ITEM_QUOTAS);
    }
}

/*
 * Copies the six purchase fields out of a JSON object into immutable fields when the object is
 * constructed.
 */
package com.sybenex.android.mop.api.data;

import org.json.JSONObject;

/**
 * The goods a purchase is for, as the app hands them to the billing screen: pg_goods_key,
 * pg_goods_name, pg_goods_type, payment_amount, currency_code and payment_request_data.
 */
public class PayTryRequest {
    private final String pgGoodsKey;
    private final String pgGoodsName;
    private final int pgGoodsType;
    private final String paymentAmount;
    private final String currencyCode;
    private final String paymentRequestData;

    public PayTryRequest(JSONObject json) {
        // optString yields "" for a missing key, so the string getters never return null. The json
        // argument itself must not be null.
        pgGoodsKey = json.optString("pg_goods_key");
        pgGoodsName = json.optString("pg_goods_name");
        // A missing or non-numeric type becomes 0.
        pgGoodsType = json.optInt("pg_goods_type");
        // The amount is kept as text; a numeric JSON value is turned into its string form.
        paymentAmount = json.optString("payment_amount");
        currencyCode = json.optString("currency_code");
        paymentRequestData = json.optString("payment_request_data");
    }

    public String getPgGoodsKey() {
        return pgGoodsKey;
    }

    public String getPgGoodsName() {
        return pgGoodsName;
    }

    public int getPgGoodsType() {
        return pgGoodsType;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getPaymentRequestData() {
        return paymentRequestData;
    }
}

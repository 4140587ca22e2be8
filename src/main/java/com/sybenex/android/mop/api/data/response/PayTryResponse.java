/*
 * Wraps the pay try answer around its payment id.
 */
package com.sybenex.android.mop.api.data.response;

import android.text.TextUtils;

import com.sybenex.android.mop.api.NcJSONObject;

/** The pay try's answer: the payment id the purchase goes under. */
public class PayTryResponse extends BaseResponse {
    private final String paymentId;

    public PayTryResponse(NcJSONObject response) {
        paymentId = response.optString("payment_id");
    }

    public String getPaymentId() {
        return paymentId;
    }

    @Override
    public boolean isSuccess() {
        // A missing payment_id reads as "" from optString, so the answer counts as incomplete.
        return !TextUtils.isEmpty(paymentId);
    }

    @Override
    public String toString() {
        return "PayTryResponse{payment_id=" + paymentId + "}";
    }
}

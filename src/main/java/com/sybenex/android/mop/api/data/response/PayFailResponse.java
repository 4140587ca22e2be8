/*
 * Reads the payment id and status from a payment server answer.
 */
package com.sybenex.android.mop.api.data.response;

import com.sybenex.android.mop.api.NcJSONObject;

/** The answer to a failed payment's report: the payment and its status. */
public class PayFailResponse extends BaseResponse {
    private final String paymentId;
    private final String status;

    public PayFailResponse(NcJSONObject response) {
        paymentId = response.optString("payment_id");
        status = response.optString("status");
    }

    @Override
    public boolean isSuccess() {
        // Complete only when the status is exactly "fail". A missing status reads as "" and gives
        // false.
        return "fail".equals(status);
    }

    @Override
    public String toString() {
        return "PayFailResponse{payment_id=" + paymentId + ", status=" + status + "}";
    }
}

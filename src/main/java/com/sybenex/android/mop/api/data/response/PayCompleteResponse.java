/*
 * Holds the outcome of a completed payment as six fields, filled either from a server JSON reply
 * or from the original try request plus its try response and the succeeded key. getJSONObject
 * writes the fields back under the same keys the JSON constructor reads, so the two round-trip,
 * and isSuccess judges whether the required fields are present.
 */
package com.sybenex.android.mop.api.data.response;

import android.text.TextUtils;

import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.api.data.PayTryRequest;

import org.json.JSONObject;

public class PayCompleteResponse extends BaseResponse {

	private static final String TAG = PayCompleteResponse.class.getSimpleName();
	private String payment_id;
	private String payment_request_data;
	private String pg_goods_key;
	private String pg_goods_name;
	private int pg_goods_type;
	private String pg_payment_key;

	public PayCompleteResponse(NcJSONObject response) {
		payment_id = response.optString("payment_id");
		payment_request_data = response.optString("payment_request_data");
		pg_goods_key = response.optString("pg_goods_key");
		pg_goods_name = response.optString("pg_goods_name");
		// The -1 fallback marks a missing or non-numeric type, and isSuccess treats that value as
		// failure.
		pg_goods_type = response.optInt("pg_goods_type", -1);
		pg_payment_key = response.optString("pg_payment_key");
	}

	public PayCompleteResponse(PayTryRequest request, PayTryResponse response, String pgPaymentSucceededKey) {
		this.payment_id = response.getPaymentId();
		this.payment_request_data = request.getPaymentRequestData();
		this.pg_goods_key = request.getPgGoodsKey();
		this.pg_goods_name = request.getPgGoodsName();
		this.pg_goods_type = request.getPgGoodsType();
		// The caller-supplied succeeded key is stored as the payment key and later emitted under
		// pg_payment_key.
		this.pg_payment_key = pgPaymentSucceededKey;
	}

	public String getPaymentId() {
		return payment_id;
	}

	public String getPaymentRequestData() {
		return payment_request_data;
	}

	public String getPgGoodsKey() {
		return pg_goods_key;
	}

	public String getPgGoodsName() {
		return pg_goods_name;
	}

	public int getPgGoodsType() {
		return pg_goods_type;
	}

	public String getPgPaymentSucceededKey() {
		return pg_payment_key;
	}

	public JSONObject getJSONObject() {
		NcJSONObject jobj = new NcJSONObject();
		jobj.put("payment_id", payment_id);
		jobj.put("payment_request_data", payment_request_data);
		jobj.put("pg_goods_key", pg_goods_key);
		jobj.put("pg_goods_name", pg_goods_name);
		jobj.put("pg_goods_type", pg_goods_type);
		jobj.put("pg_payment_key", pg_payment_key);
		return jobj;
	}

	@Override
	public boolean isSuccess() {
		// Requires four non-null, non-empty strings and a type other than -1, while
		// payment_request_data is not checked. A reply without pg_goods_type, for example, yields
		// -1 and so returns false.
		return !TextUtils.isEmpty(payment_id)
				&& !TextUtils.isEmpty(pg_goods_key)
				&& !TextUtils.isEmpty(pg_goods_name)
				&& pg_goods_type != -1
				&& !TextUtils.isEmpty(pg_payment_key);
	}
}

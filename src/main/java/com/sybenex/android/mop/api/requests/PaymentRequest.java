/*
 * Builds a paged request for the user's mobile warehouse items, merging an optional filter with
 * page index and page size into one JSON body.
 */
package com.sybenex.android.mop.api.requests;

import com.sybenex.android.mop.NcAccessToken;
import com.sybenex.android.mop.NcHttpRequest;
import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequest {

	private static final String TAG = PaymentRequest.class.getSimpleName();

	public static NcHttpRequest getMyWareHouseItems(JSONObject filter, int page_index, int page_size, String sessionToken, BaseHttpRequest.Listener listener) {
		NcAccessToken accessToken = new NcAccessToken(NcAccessToken.Type.SESSION, sessionToken);
		NcJSONObject jsonObject;
		// A null or empty filter starts an empty body; otherwise the filter is copied, and if the
		// copy throws JSONException the error is logged and the request goes out with the paging
		// fields only.
		if (filter == null || filter.length() <= 0) {
			jsonObject = new NcJSONObject();
		} else {
			try {
				jsonObject = new NcJSONObject(filter);
			} catch (JSONException e) {
				LogUtils.e(TAG, "JSONException", e);
				jsonObject = new NcJSONObject();
			}
		}

		jsonObject.put("page_index", page_index);
		jsonObject.put("page_size", page_size);

		return new NcHttpRequest(1, Apis.MOBILE_WAREHOUSE_GET_MY_ITEMS, jsonObject, accessToken, listener);

	}

}

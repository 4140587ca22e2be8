/*
 * Defines the codes that the SDK's error objects carry. Domain codes name the call that failed and
 * go under "domain"; Error codes name the cause and go under "error". buildErrorJsonObject makes
 * the base object, which NcJSONObject and NcHttpRequest then extend.
 */
package com.sybenex.android.mop;

import com.sybenex.android.mop.api.NcJSONObject;

/**
 * The SDK's error codes: the domain says which call failed, the error what went wrong.
 */
public class NcError {

    public enum Domain {
        /**
         * Setup calls use codes from 1000, and payment, coupon and quota calls use codes from
         * 2000.
         */
        INITIALIZE(1000),
        GET_CONFIGURATION(1100),
        GET_MAINTENANCE_INFO(1101),
        SHOW_MAINTENANCE_INFO(1102),
        SHOW_AGREEMENT(1200),
        CHECK_RUNTIME_PERMISSIONS(1300),
        PAY_TRY(2000),
        CONSUME_COUPON(2100),
        GET_CONSUMED_COUPONS(2101),
        GET_ITEM_QUOTAS(2200);

        private final int code;

        Domain(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Error {
        /**
         * Used when a failed response carries no error object.
         */
        UNKNOWN(-1),
        NOT_INITIALIZED(1),
        EMPTY_APP_ID_OR_APP_SIGNATURE(2),
        NOT_LOGGED_IN(3),
        INVALID_PARAMETER(4),
        INVALID_PERMISSION(10),
        UNAVAILABLE_SERVER(20),
        INVALID_RESPONSE_DATA(21),
        INVALID_JSON_DATA(22),
        DECRYPTION_FAIL(30),
        CRYPTO_KEY_NOT_FOUND(31);

        private final int code;

        Error(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** {"error": code, "error_text": message}. */
    public static NcJSONObject buildErrorJsonObject(Error error, String message) {
        NcJSONObject json = new NcJSONObject();
        json.put("error", error.getCode());
        // Without a message the constant's name stands in: UNAVAILABLE_SERVER with null gives
        // {"error": 20, "error_text": "UNAVAILABLE_SERVER"}.
        json.put("error_text", message != null ? message : error.name());
        return json;
    }
}

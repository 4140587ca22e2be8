/*
 * Every error overload narrows to buildError(NcJSONObject), so a result built here carries either
 * data with a null error or an error with null data. Overloads that take the Domain enum pass its
 * numeric code first.
 */
package com.sybenex.android.mop.utils;

import com.sybenex.android.mop.NcError;
import com.sybenex.android.mop.NcResult;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;

import org.json.JSONObject;

/**
 * Builds the NcResult of a call: data on success, an error object ({"domain", "error",
 * "error_text"}) otherwise.
 */
public class NcResultBuilder {

    public static NcResult buildSuccess() {
        return new NcResult(new NcJSONObject(), null);
    }

    /**
     * A null data argument is replaced by an empty object, so a success built here never has null
     * data.
     */
    public static NcResult buildSuccess(JSONObject data) {
        return new NcResult(data != null ? data : new NcJSONObject(), null);
    }

    public static NcResult buildError(NcJSONObject error) {
        return new NcResult(null, error);
    }

    /**
     * NcJSONObject.buildNpError derives the error object from the HTTP response under the given
     * domain code.
     */
    public static NcResult buildError(int domain, HttpResponse response) {
        return buildError(NcJSONObject.buildNpError(domain, response));
    }

    public static NcResult buildError(NcError.Domain domain, HttpResponse response) {
        return buildError(domain.getCode(), response);
    }

    /**
     * Passes a null message on to NcJSONObject.buildError.
     */
    public static NcResult buildError(int domain, NcError.Error error) {
        return buildError(domain, error, null);
    }

    public static NcResult buildError(int domain, NcError.Error error, String message) {
        return buildError(NcJSONObject.buildError(domain, error, message));
    }

    public static NcResult buildError(NcError.Domain domain, NcError.Error error) {
        return buildError(domain.getCode(), error, null);
    }

    public static NcResult buildError(NcError.Domain domain, NcError.Error error, String message) {
        return buildError(domain.getCode(), error, message);
    }
}

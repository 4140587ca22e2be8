/*
 * Extends JSONObject so that puts can be chained and return NcJSONObject. Adds factories that
 * attach a numeric domain to the error objects NcError builds; buildNpError copies a response's
 * error before tagging it.
 */
package com.sybenex.android.mop.api;

import com.sybenex.android.mop.NcError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose put does not throw; also builds the SDK's error objects
 * ({"domain", "error", "error_text"}).
 */
public class NcJSONObject extends JSONObject {

    public NcJSONObject() {
    }

    public NcJSONObject(String json) throws JSONException {
        super(json);
    }

    public NcJSONObject(JSONObject json) throws JSONException {
        // Copies through a serialize-and-parse round trip, so later puts leave the source
        // untouched.
        super(json.toString());
    }

    @Override
    public NcJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            // A checked JSONException, for example one caused by a NaN number, becomes unchecked,
            // so chained calls need no try block.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public NcJSONObject put(String name, int value) {
        // Boxing routes the primitive overloads through put(String, Object), so they share its
        // exception handling.
        return put(name, (Object) value);
    }

    @Override
    public NcJSONObject put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public NcJSONObject put(String name, boolean value) {
        return put(name, (Object) value);
    }

    public static NcJSONObject buildError(int domain, NcError.Error error, String message) {
        return NcError.buildErrorJsonObject(error, message).put("domain", domain);
    }

    public static NcJSONObject buildError(NcError.Domain domain, NcError.Error error) {
        return buildError(domain.getCode(), error, null);
    }

    /** The server's error of a failed request, under the calling domain. */
    public static NcJSONObject buildNpError(int domain, HttpResponse response) {
        // A failed response without an error object is reported as UNKNOWN (-1).
        NcJSONObject error = response.getError() != null ? response.getError()
                : NcError.buildErrorJsonObject(NcError.Error.UNKNOWN, null);
        try {
            // For example, domain 2000 on {"error": 20} gives {"error": 20, "domain": 2000}.
            return new NcJSONObject(error).put("domain", domain);
        } catch (JSONException e) {
            return buildError(domain, NcError.Error.INVALID_JSON_DATA, null);
        }
    }

    public static NcJSONObject buildNpError(NcError.Domain domain, HttpResponse response) {
        return buildNpError(domain.getCode(), response);
    }
}

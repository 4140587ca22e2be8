package com.sybenex.android.mop;

import org.json.JSONObject;

/**
 * The outcome of a platform SDK call: data on success, an error object otherwise.
 */
public class NcResult {
    private final JSONObject data;
    private final JSONObject error;

    public NcResult(JSONObject data, JSONObject error) {
        this.data = data;
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }

    public boolean isSucceed() {
        return error == null;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getError() {
        return error;
    }
}

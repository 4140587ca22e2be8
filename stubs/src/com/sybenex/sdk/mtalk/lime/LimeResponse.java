// Part of the LimeApi stand-in: an answer of the group chat server, its body as received.
package com.sybenex.sdk.mtalk.lime;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class LimeResponse {
    public final String rawData;

    public LimeResponse(String rawData) {
        this.rawData = rawData;
    }

    /** The body as JSON, or null when it is none. */
    public JsonObject getJson() {
        try {
            return new Gson().fromJson(rawData, JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The answer's "jsonData" object, or null. */
    public JsonObject getJsonData() {
        JsonObject json = getJson();
        return json == null || !json.has("jsonData") ? null : json.getAsJsonObject("jsonData");
    }
}

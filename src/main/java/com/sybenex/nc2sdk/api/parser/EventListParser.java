/*
 * Reads the top-level "data" array into cls, using a Gson whose field names map to JSON keys
 * unchanged. If that fails, the whole content is read with the shared gson() instead, and null
 * comes back when both fail.
 */
package com.sybenex.nc2sdk.api.parser;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventListParser extends Nc2Parser {
    @Override
    public <T> T parse(Class<T> cls, String content) {
        try {
            JSONObject root = new JSONObject(content);
            JSONArray array = root.getJSONArray("data");

            GsonBuilder b = new GsonBuilder();
            // IDENTITY means a field named start_time matches the JSON key start_time exactly.
            b.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
            Gson g = b.create();

            return g.fromJson(array.toString(), cls);
        } catch (Exception e) {
            try {
                DebugLogger.logException(e);
                return gson().fromJson(content, cls);
            } catch (Exception e2) {
                DebugLogger.logException(e2);
                return null;
            }
        }
    }
}

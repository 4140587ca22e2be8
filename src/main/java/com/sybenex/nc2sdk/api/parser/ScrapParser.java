/*
 * Reads the top-level scrap_list array into an Nc2User.Scrap array regardless of cls, and returns
 * null when the list is missing or any parse step fails.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.nc2sdk.api.Nc2User;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScrapParser extends Nc2Parser {
    @Override
    public <T> T parse(Class<T> cls, String content) {
        try {
            JSONArray array = new JSONObject(content).getJSONArray("scrap_list");
            return (T) gson().fromJson(array.toString(), Nc2User.Scrap[].class);
        } catch (Exception e) {
            DebugLogger.logException(e);
            return null;
        }
    }
}

/*
 * Returns the top-level app_group_code string from the response, or null when the content is not
 * JSON or lacks that key; cls is ignored.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserAppGroupCode extends Nc2Parser {
    @Override
    public <T> T parse(Class<T> cls, String content) {
        try
        {
            return (T) (new JSONObject(content)).getString("app_group_code");
        }
        catch (JSONException e)
        {
            DebugLogger.logException(e);
            return null;
        }
    }
}

/*
 * Reads the top-level "value" field, a string holding JSON object text, and returns it parsed into
 * a generic Map regardless of cls; failures give null.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import java.util.Map;

import org.json.JSONObject;

public class SimpleValueParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONObject resultObj = new JSONObject(content);
			String json = new JSONObject(resultObj.getString("value")).toString();

			return (T) gson().fromJson(json, Map.class);
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
			return null;
		}
	}
}

/*
 * Returns the top-level "value" field as the raw string, without parsing what it contains, or null
 * when the content or key is missing.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class SimpleValueStringParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		String value;

		try
		{
			JSONObject resultObj = new JSONObject(content);
			value = resultObj.getString("value");
			return (T) value;
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
			return null;
		}
	}
}

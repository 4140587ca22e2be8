package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Config;
import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class Nc2ConfigParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		// This starts as the raw body, so if value cannot be unwrapped, the whole content is
		// mapped to Nc2Config instead.
		String value = content;

		try
		{
			JSONObject object = new JSONObject(content);
			JSONObject valueObject = new JSONObject(object.getString("value"));
			value = valueObject.toString();
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
		}

		// the config object is read into the class that asked for it (Nc2Config, or BConfig)
		return gson().fromJson(value, cls);
	}
}

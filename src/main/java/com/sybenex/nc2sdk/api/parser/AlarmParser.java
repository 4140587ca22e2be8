/*
 * Reads the result.noti_result object into cls; when that nesting is absent, the whole content is
 * read into cls as a fallback, and null is returned only if that also fails.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class AlarmParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONObject object = new JSONObject(content).getJSONObject("result").getJSONObject("noti_result");
			return gson().fromJson(object.toString(), cls);
		}
		catch (Exception e)
		{
			try
			{
				DebugLogger.logException(e);
				return gson().fromJson(content, cls);
			}
			catch (Exception e2)
			{
				DebugLogger.logException(e2);
				return null;
			}
		}
	}
}

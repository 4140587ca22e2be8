/*
 * Turns the result.noti_result.noti_list array into the caller's cls, usually an array type. If
 * that path is missing, the whole content is read into cls instead, and null comes back only when
 * both attempts fail.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmListParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONArray array = new JSONObject(content).getJSONObject("result").getJSONObject("noti_result").getJSONArray("noti_list");
			return gson().fromJson(array.toString(), cls);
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

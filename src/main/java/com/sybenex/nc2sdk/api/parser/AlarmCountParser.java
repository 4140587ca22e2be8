/*
 * Reads noti_count from the first entry of result.noti_result.count_list and returns it as an
 * Integer; an empty list or any parse failure gives 0 instead of null.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmCountParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONArray array = new JSONObject(content).getJSONObject("result").getJSONObject("noti_result").getJSONArray("count_list");

			if (array != null && array.length() > 0)
			{
				// For a count_list of [{"noti_count":4},{"noti_count":9}] the result is 4.
				return (T) Integer.valueOf(array.getJSONObject(0).getInt("noti_count"));
			}
			else
			{
				return (T) Integer.valueOf(0);
			}
		}
		catch (Exception e)
		{
			DebugLogger.logException(e);
			return (T) Integer.valueOf(0);
		}
	}
}

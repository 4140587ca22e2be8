/*
 * Returns the top-level total_count as an Integer; unlike the alarm count, a missing or unreadable
 * count gives null rather than 0.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class UserArticleCountParser extends Nc2Parser{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONObject root = new JSONObject(content);
			int total_count = root.getInt("total_count");
			return (T)Integer.valueOf(total_count);
		} 
		catch (Exception e) 
		{
            DebugLogger.logException(e);
			return null;
		}
	}
}

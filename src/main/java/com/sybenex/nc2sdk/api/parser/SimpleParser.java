/*
 * Reads one top-level key, fixed at construction, and returns it as String, Integer, Boolean or
 * Long according to cls. Other classes get null, and on failure Boolean callers get false while
 * the rest get null.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class SimpleParser extends Nc2Parser
{
	private String key;
	public SimpleParser(String key)
	{
		this.key = key;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONObject root = new JSONObject(content);

			if (cls == String.class)
			{
				return (T) root.getString(key);
			}
			else if (cls == Integer.class)
			{
				// For {"good_count":5} with key good_count and cls Integer.class, this returns 5.
				return (T) Integer.valueOf(root.getInt(key));
			}
			else if (cls == Boolean.class)
			{
				return (T) Boolean.valueOf(root.getBoolean(key));
			}
			else if (cls == Long.class)
			{
				return (T) Long.valueOf(root.getLong(key));
			}
		}
		catch (Exception e) 
		{
            DebugLogger.logException(e);
			if (cls == Boolean.class) return (T) Boolean.valueOf(false);
		}
		
		return null;
	}
}

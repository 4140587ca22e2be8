/*
 * Extracts the top-level article_id of a created article as a Long; a missing or non-numeric id,
 * or unparsable content, ends in the catch.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class NewArticleParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONObject root = new JSONObject(content);
			return (T) Long.valueOf(root.getLong("article_id"));
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
			// Success gives a Long, and failure gives a Long 0.
			return (T) Long.valueOf(0);
		}
	}
}

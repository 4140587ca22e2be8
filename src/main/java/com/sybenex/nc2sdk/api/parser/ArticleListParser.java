package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONObject root = new JSONObject(content);
			JSONArray array = root.getJSONArray("article_list");

			// The result is an Nc2Article array whatever cls is. Any failure returns null
			// instead.
			return (T) gson().fromJson(array.toString(), Nc2Article[].class);
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
			return null;
		}
	}
}

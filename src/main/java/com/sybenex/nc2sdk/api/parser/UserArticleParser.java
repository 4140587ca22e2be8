/*
 * Reads the top-level user_article_list array into an Nc2Article.UserArticleList array, ignoring
 * cls, and returns null if the key is absent or any parse step fails.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserArticleParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try 
		{
			JSONObject root = new JSONObject(content);
			JSONArray array = root.getJSONArray("user_article_list");
			return (T) gson().fromJson(array.toString(), Nc2Article.UserArticleList[].class);
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
			return null;
		}
	}
}

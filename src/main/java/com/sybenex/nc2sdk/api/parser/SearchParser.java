/*
 * Reads the top-level "collection" object into an Nc2Search with a freshly built default Gson,
 * ignoring cls. Any failure returns null without being logged.
 */
package com.sybenex.nc2sdk.api.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.nc2sdk.api.Nc2Search;

import org.json.JSONObject;

public class SearchParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		Gson gson;

		try
		{
			JSONObject json = new JSONObject(content);
			JSONObject collection = json.getJSONObject("collection");

			GsonBuilder b = new GsonBuilder();
			gson = b.create();

			return (T) gson.fromJson(collection.toString(), Nc2Search.class);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}

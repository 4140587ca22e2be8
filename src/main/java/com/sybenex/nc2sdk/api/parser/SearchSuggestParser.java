/*
 * Builds an Nc2SearchSuggest from a response with keyword, orgkeyword and three arrays front, mid
 * and back. Each array entry is itself an array whose first string is the suggestion; it goes into
 * the matching list and into all, so all holds front, then mid, then back suggestions in order.
 * Any missing key or malformed entry returns null.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.nc2sdk.api.Nc2SearchSuggest;

import tools.logging.debug.core.DebugLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try 
		{
			JSONObject root = new JSONObject(content);
			
			Nc2SearchSuggest searchSuggest = new Nc2SearchSuggest();
			searchSuggest.keyword = root.getString("keyword");
			searchSuggest.orgkeyword = root.getString("orgkeyword");
			
			// parse front
			JSONArray front = root.getJSONArray("front");
			for (int i = 0; i < front.length(); i++) 
			{
				// Each list is created only when its array has an entry, so an empty front array
				// leaves front untouched.
				if (searchSuggest.front == null)
					searchSuggest.front = new ArrayList<String>();
				
				// For a front of [["apple",3]] this adds "apple" to front and all; elements after
				// index 0 are ignored.
				JSONArray keyword = front.getJSONArray(i);
				searchSuggest.front.add(keyword.getString(0));
				searchSuggest.all.add(keyword.getString(0));
			}
			
			JSONArray mid = root.getJSONArray("mid");
			for (int i = 0; i < mid.length(); i++) 
			{
				if (searchSuggest.mid == null)
					searchSuggest.mid = new ArrayList<String>();
				
				JSONArray keyword = mid.getJSONArray(i);
				searchSuggest.mid.add(keyword.getString(0));
				searchSuggest.all.add(keyword.getString(0));
			}
			
			JSONArray back = root.getJSONArray("back");
			for (int i = 0; i < back.length(); i++) 
			{
				if (searchSuggest.back == null)
					searchSuggest.back = new ArrayList<String>();
				
				JSONArray keyword = back.getJSONArray(i);
				searchSuggest.back.add(keyword.getString(0));
				searchSuggest.all.add(keyword.getString(0));					}
			
			return (T) searchSuggest;
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
			return null;
		}
	}
}

/*
 * Builds an Nc2Buckets from a response whose "value" field holds JSON text, ignoring cls and
 * returning null on any failure.
 */
package com.sybenex.nc2sdk.api.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sybenex.nc2sdk.api.Nc2Buckets;
import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class BucketParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			JSONObject resultObj = new JSONObject(content);
			// The value field is a JSON string, so it is parsed again before Gson reads it.
			String buckets = new JSONObject(resultObj.getString("value")).toString();

			GsonBuilder b = new GsonBuilder();
			Gson g = b.create();

			return (T) g.fromJson(buckets, Nc2Buckets.class);
		}
		catch (Exception e)
		{
            DebugLogger.logException(e);
			return null;
		}
	}
}

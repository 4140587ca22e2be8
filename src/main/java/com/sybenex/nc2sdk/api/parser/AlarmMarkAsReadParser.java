/*
 * Reports whether a mark-as-read call succeeded: true only when result.return_code is the string
 * "0"; any other code, a missing field or unparsable content gives false.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import org.json.JSONObject;

public class AlarmMarkAsReadParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try
		{
			String return_code = new JSONObject(content).getJSONObject("result").getString("return_code");
			return (T) Boolean.valueOf("0".equals(return_code));
		}
		catch (Exception e)
		{
			try
			{
				DebugLogger.logException(e);
				return (T) Boolean.valueOf(false);
			}
			catch (Exception e2)
			{
				DebugLogger.logException(e2);
				return (T) Boolean.valueOf(false);
			}
		}
	}
}

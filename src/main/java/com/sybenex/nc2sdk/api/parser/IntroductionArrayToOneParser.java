/*
 * Parses the response as an Nc2Introduction array and returns only its first element; an empty
 * array or a null parse result throws inside the try and gives null.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Introduction;
import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

public class IntroductionArrayToOneParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try {
            Nc2Introduction[] introductions = gson().fromJson(content, Nc2Introduction[].class);
            return (T) introductions[0];
        }
        catch (Exception e) {
            DebugLogger.logException(e);
            return null;
        }
	}
}

/*
 * Reads the whole response directly into cls with the shared gson() instance, logging and
 * returning null if deserialisation throws.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

public class DefaultParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		try {
            return gson().fromJson(content, cls);
        }
        catch (Exception e) {
            DebugLogger.logException(e);
            return null;
        }
	}

}

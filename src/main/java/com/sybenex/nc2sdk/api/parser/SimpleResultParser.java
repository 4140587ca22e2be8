/*
 * A SimpleParser fixed to read the top-level "result" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleResultParser extends SimpleParser
{
	public SimpleResultParser()
	{
		super("result");
	}
}

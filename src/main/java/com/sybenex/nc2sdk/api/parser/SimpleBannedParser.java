/*
 * A SimpleParser fixed to read the top-level "banned" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleBannedParser extends SimpleParser
{
	public SimpleBannedParser()
	{
		super("banned");
	}
}

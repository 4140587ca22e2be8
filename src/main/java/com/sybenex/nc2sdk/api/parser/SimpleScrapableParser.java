/*
 * A SimpleParser fixed to read the top-level "scrapable" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleScrapableParser extends SimpleParser
{
	public SimpleScrapableParser()
	{
		super("scrapable");
	}
}

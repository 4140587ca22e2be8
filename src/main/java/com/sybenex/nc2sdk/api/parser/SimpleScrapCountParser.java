/*
 * A SimpleParser fixed to read the top-level "scrap_count" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleScrapCountParser extends SimpleParser
{
	public SimpleScrapCountParser()
	{
		super("scrap_count");
	}

}

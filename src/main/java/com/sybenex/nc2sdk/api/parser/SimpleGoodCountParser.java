/*
 * A SimpleParser fixed to read the top-level "good_count" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleGoodCountParser extends SimpleParser
{
	public SimpleGoodCountParser()
	{
		super("good_count");
	}
}

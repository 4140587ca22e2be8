/*
 * A SimpleParser fixed to read the top-level "likeable" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleLikeableParser extends SimpleParser
{
	public SimpleLikeableParser()
	{
		super("likeable");
	}
}

/*
 * A SimpleParser fixed to read the top-level "comment_id" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleCommentIdParser extends SimpleParser
{
	public SimpleCommentIdParser()
	{
		super("comment_id");
	}
}

/*
 * A SimpleParser fixed to read the top-level "report_count" key.
 */
package com.sybenex.nc2sdk.api.parser;

public class SimpleReportCountParser extends SimpleParser
{
	public SimpleReportCountParser()
	{
		super("report_count");
	}
}

package com.sybenex.nc2sdk;

/**
 * UI 기능 종류
 */
public enum Nc2UiFunction
{
	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	Board, Widget
}

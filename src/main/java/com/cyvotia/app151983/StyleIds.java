/*
 * Holds a single-entry resource attribute id array as a public constant.
 */
package com.cyvotia.app151983;

public final class StyleIds
{
	@SuppressWarnings("all")
	public static final int[] ATTRS =
	{
		0x7f010000
	};
}

package com.cyvotia.app151983.util;

/**
 * Simple size holder.
 */
public final class Size {
	/** Width. */
	public int width;
	/** Height. */
	public int height;
}

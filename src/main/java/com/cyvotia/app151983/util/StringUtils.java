/*
 * Blank and null-like string checks used to skip empty values.
 */
package com.cyvotia.app151983.util;

/**
 * String utilities.
 */
public final class StringUtils {
	
	public final static boolean isBlank(String string) {
		return !(string != null && string.trim().length() > 0); 
	}
	
	public final static boolean isNullString(String str) {
		// The literal text "null" in any case, once trimmed, also counts, so " NULL " returns
		// true.
		return isBlank(str) ? true : str.trim().equalsIgnoreCase("null");
	}
	
}

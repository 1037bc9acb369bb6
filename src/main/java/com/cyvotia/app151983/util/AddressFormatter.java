/*
 * Joins an Android Address into one space-separated line: feature name, each address line,
 * locality, admin area, then country, skipping parts StringUtils treats as null.
 */
package com.cyvotia.app151983.util;

import android.location.Address;

/**
 * Address formatter utility.
 */
public final class AddressFormatter {
	
	/**
	 * Formats address to string.
	 * 
	 * @param address address to be formatted
	 * @return formatted string address
	 */
	public final static String format(Address address) {
		StringBuilder builder = new StringBuilder();
		
		if (!StringUtils.isNullString(address.getFeatureName())) {
			builder.append(address.getFeatureName());
			builder.append(" ");
		}
		
		// The bound is inclusive because the index is that of the last line; with no lines it is
		// -1 and the loop is skipped.
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			if (!StringUtils.isNullString(address.getAddressLine(i))) {
				builder.append(address.getAddressLine(i));
				builder.append(" ");
			}
		}
		
		if (!StringUtils.isNullString(address.getLocality())) {
			builder.append(address.getLocality());
			builder.append(" ");
		}
		
		if (!StringUtils.isNullString(address.getAdminArea())) {
			builder.append(address.getAdminArea());
			builder.append(" ");
		}
		
		if (!StringUtils.isNullString(address.getCountryName())) {
			builder.append(address.getCountryName());
			builder.append(" ");
		}
		
		// Trim drops the trailing space; an address with no usable parts yields an empty string.
		return builder.toString().trim();
	}

}

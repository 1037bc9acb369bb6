/*
 * Holds shared date patterns: an HTTP-style format plus date-time, time and month/day formats
 * using the default locale.
 */
package com.cyvotia.app151983.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats.
 */
public final class DateFormats {
	
	/**
	 * The English locale keeps day and month abbreviations fixed regardless of device language.
	 */
	public final static DateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
	public final static DateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy h:mm a");
    private static DateFormat timeFormat = new SimpleDateFormat("h:mm a");
    private static DateFormat monthDayTimeFormat = new SimpleDateFormat("MM/dd h:mm a");

}

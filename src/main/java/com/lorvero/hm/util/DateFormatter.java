/*
 * Formats a millisecond timestamp or a Date with a SimpleDateFormat pattern, building a new
 * formatter on every call so no instance is shared between threads.
 */
package com.lorvero.hm.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter
{
	public static String formatTimestamp(long timestamp, String pattern)
	{
		Date date = new Date(timestamp);

		SimpleDateFormat format = new SimpleDateFormat(pattern);

		return format.format(date);
	}

	public static String formatDate(Date date, String pattern)
	{
		return new SimpleDateFormat(pattern).format(date);
	}
}

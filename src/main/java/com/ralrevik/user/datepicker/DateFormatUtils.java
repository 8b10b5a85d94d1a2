package com.ralrevik.user.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts between epoch milliseconds and the picker's text, "yyyy-MM-dd HH:mm" with the time
 * or "yyyy-MM-dd" without it. The text goes to the server, so digits are always ASCII.
 */
public class DateFormatUtils {

	private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
	private static final String DATE_FORMAT_PATTERN_WITH_TIME = "yyyy-MM-dd HH:mm";

	public static String long2Str(long timestamp, boolean isPreciseTime) {
		return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_WITH_TIME : DATE_FORMAT_PATTERN, Locale.US)
				.format(timestamp);
	}

	/**
	 * The epoch milliseconds of a text in the same format; 0 when it cannot be read.
	 */
	static long str2Long(String dateStr, boolean isPreciseTime) {
		try {
			return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_WITH_TIME : DATE_FORMAT_PATTERN, Locale.US)
					.parse(dateStr).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}

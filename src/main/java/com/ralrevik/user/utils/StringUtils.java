package com.ralrevik.user.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text helpers for list rows and stored entities.
 */
public class StringUtils {

	/**
	 * Epoch milliseconds as text to "yyyy-MM-dd HH:mm". Null, "", "null" and non-numeric text
	 * give "".
	 */
	public static String stampToDate(String millisText) {
		if (TextUtils.isEmpty(millisText)) {
			return "";
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millisText.trim())));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * A date text ("yyyy-MM-dd" or "yyyy/MM/dd", a time part after it is ignored) to
	 * "yyyy-MM-dd"; "" when it cannot be read.
	 */
	public static String getFormatedDateStr(String dateText) {
		if (TextUtils.isEmpty(dateText)) {
			return "";
		}
		for (String pattern : new String[]{"yyyy-MM-dd", "yyyy/MM/dd"}) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			try {
				return getDateStringByFormat(format.parse(dateText.trim()), "yyyy-MM-dd");
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return "";
	}

	/**
	 * Formats a date with the given pattern; "" for null.
	 */
	public static String getDateStringByFormat(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}

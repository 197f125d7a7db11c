package com.drabeto.partner.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The backend's date-times are UTC text ("yyyy-MM-dd HH:mm:ss"); these show them in the device's
 * zone. Text that is not such a date is returned as it came.
 */
public class UTC {

	private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public String getLocal(String utcDateTime) {
		return convert(utcDateTime, "dd MMM yyyy hh:mm a");
	}

	public String getLocalTime(String utcDateTime) {
		return convert(utcDateTime, "hh:mm a");
	}

	private String convert(String utcDateTime, String pattern) {
		if (utcDateTime == null) {
			return "";
		}
		SimpleDateFormat input = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
		input.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(input.parse(utcDateTime));
		} catch (ParseException e) {
			return utcDateTime;
		}
	}
}

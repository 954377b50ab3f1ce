/*
 * Static text helpers: emptiness checks, server-date conversion through SERVER_DATE_FORMAT,
 * locale-aware number grouping, time stamps and URL encoding. A new SimpleDateFormat is built for
 * every call, and dates are read and written in the default time zone and locale.
 */
package com.jalrolix.mtracking.data;

import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers. Server dates come as "yyyy-MM-dd'T'HH:mm:ss", possibly followed by a zone such
 * as "+07:00", which is ignored.
 */
public class StringUtils {
	public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * Null, "" and text of blanks only are empty.
	 */
	public static boolean isEmpty(String text) {
		// trim drops every leading and trailing character up to the space, so tabs and newlines
		// also count as blanks.
		return text == null || text.trim().length() == 0;
	}

	public static boolean isEmpty(EditText edit) {
		return isEmpty(edit.getText().toString());
	}

	/**
	 * Reformats a server date, e.g. ("HH:mm:ss dd/MM/yyyy", "2014-05-13T12:30:00+07:00") gives
	 * "12:30:00 13/05/2014".
	 */
	public static String formatDate(String pattern, String serverDate) throws ParseException {
		// The parsed time is taken as local time, so 12:30:00 stays 12:30:00 whatever zone follows
		// it.
		Date date = new SimpleDateFormat(SERVER_DATE_FORMAT).parse(serverDate);
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Groups thousands as the default locale does, e.g. 60000 gives "60,000" in English.
	 */
	public static String formatNumber(int number) {
		// The number is grouped but never rounded or scaled, since an integer formatter is used.
		return NumberFormat.getIntegerInstance().format(number);
	}

	/**
	 * The time stamp that opens a device packet, e.g. "2008-12-16 10:00:00".
	 */
	public static String getCurrentTime() {
		// Uses the 24-hour clock in the default time zone.
		return formatDate("yyyy-MM-dd HH:mm:ss", new Date());
	}

	public static String encode(String text) throws UnsupportedEncodingException {
		// Form encoding: a space becomes "+" and "&" becomes "%26", e.g. "a b&c" gives "a+b%26c".
		return URLEncoder.encode(text, "UTF-8");
	}
}

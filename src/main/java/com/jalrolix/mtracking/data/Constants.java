/*
 * Static helpers shared across the app: date and duration text for display, localized group
 * headers read through GlobalInfo's context, and a haversine distance built on the earth radius
 * constant. Nothing is kept between calls, and each date formatter is created fresh for its one
 * call.
 */
package com.jalrolix.mtracking.data;

import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Shared values and formats.
 */
public class Constants {
	/** Mean earth radius in kilometres. */
	public static final double EARTH_RADIUS = 6371;

	/**
	 * The date part of a server date, "yyyy-MM-dd", as "dd/MM/yyyy".
	 */
	public static String formatDate(String date) throws ParseException {
		// Parsing reads only the leading yyyy-MM-dd and ignores what follows, so
		// "2014-05-13T12:30:00" also gives "13/05/2014"; text that does not start with such a date
		// throws ParseException.
		return new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	}

	/**
	 * A duration in seconds as hours and minutes, e.g. 3725 gives "1h 02'", 300 gives "5'".
	 */
	public static String formatTime(long seconds) {
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		// Minutes are zero-padded only after hours, e.g. 3600 gives "1h 00'", while anything under
		// a minute, e.g. 59, gives "0'".
		return hours > 0 ? String.format("%dh %02d'", hours, minutes) : minutes + "'";
	}

	/**
	 * Command group headers: type 0 is the stopped group, 1 the running group; any other type
	 * shows its number.
	 */
	public static String getTypeName(Integer type) {
		switch (type) {
			case 0:
				return GlobalInfo.getInstance().getContext().getResources().getString(R.string.STOP);
			case 1:
				return GlobalInfo.getInstance().getContext().getResources().getString(R.string.RUNNING);
			default:
				return String.valueOf(type);
		}
	}

	/**
	 * Great-circle distance in kilometres between two points given in degrees (haversine).
	 */
	public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// The atan2 form of the haversine keeps its precision over short distances; e.g. one
		// degree of latitude along a meridian gives about 111.2 km.
		return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}

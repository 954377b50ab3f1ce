/*
 * Forwards to android.util.Log by level: log writes at verbose, and error also passes on the
 * exception's stack trace.
 */
package com.jalrolix.mtracking.data;

import android.util.Log;

/**
 * Thin front to android.util.Log.
 */
public class Logger {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void log(String tag, String message) {
		Log.v(tag, message);
	}

	public static void error(String tag, String message, Exception e) {
		Log.e(tag, message, e);
	}
}

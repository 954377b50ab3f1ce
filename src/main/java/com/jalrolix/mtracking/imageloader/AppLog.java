package com.jalrolix.mtracking.imageloader;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Static Logcat helpers that share one mutable tag.
 */
public class AppLog {
	/** Tag name to be used in Log class */
	public static String TAG = "GoNews";

	/**
	 * <P>
	 * Changes tag of log
	 * </P>
	 * <P>
	 * Tag appears before each string being logged to Logcat
	 * </P>
	 * <P>
	 * A null tag is ignored
	 * </P>
	 * 
	 * @param tag
	 *            New tag
	 */
	public static void setTag(String tag) {
		if (tag != null) {
			AppLog.TAG = tag;
		}
	}

	/**
	 * <P>
	 * Writes debug message to Logcat
	 * </P>
	 * <P>
	 * It's similar to String.format() method
	 * </P>
	 * <P>
	 * A null format is ignored
	 * </P>
	 * 
	 * @see String#format(String, Object...)
	 * @param format
	 *            Format of the log string
	 * @param args
	 *            Arguments of format string
	 */
	public static void logDebugFormat(String format, String args) {
		if (format != null) {
			try {
				// args is passed as a single argument. A format needing more, or a mismatched
				// conversion, lands in the catch.
				Log.d(TAG, String.format(format, args));
			} catch (Exception e) {
				// The failure is logged first, then the raw format string, so the message is not
				// lost.
				Log.e(TAG, "myProject", e);
				Log.d(TAG, format);
			}
		}
	}

	/**
	 * <P>
	 * Writes error message to Logcat
	 * </P>
	 * <P>
	 * It's similar to String.format() method
	 * </P>
	 * <P>
	 * A null format is ignored
	 * </P>
	 * 
	 * @see String#format(String, Object...)
	 * @param format
	 *            Format of the log string
	 * @param args
	 *            Arguments of format string
	 */
	public static void logErrorFormat(String format, String args) {
		if (format != null) {
			try {
				Log.e(TAG, String.format(format, args));
			} catch (Exception e) {
				Log.e(TAG, "myProject", e);
				Log.e(TAG, format);
			}
		}
	}

	/**
	 * <P>
	 * Writes thrown exception to Logcat
	 * </P>
	 * <P>
	 * A null logger name is ignored
	 * </P>
	 * 
	 * @param loggerName
	 *            Name of the log object/function
	 * @param throwable
	 */
	public static void logException(String loggerName, Throwable throwable) {
		if (loggerName != null) {
			Log.e(TAG, loggerName, throwable);
		}
	}

	/**
	 * Each call creates the file if needed, appends data plus a line break and closes it. IO
	 * failures are printed, not thrown.
	 */
	public static void writeToFile(String data) {
		File file = new File("sdcard/Filelog.txt");

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// true to append to the file
			BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
			buf.append(data);
			buf.newLine();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}

/*
 * Static helpers for Java-serialized objects in the app's private files, JSON field building,
 * soft-keyboard control, network checks, view teardown and HH:mm time arithmetic. The file and
 * network helpers take their Context from the GlobalInfo singleton, so it must hold a context
 * before they run. The persistence, JSON and time helpers catch and print their own exceptions and
 * return a default such as null, false or an empty string instead of throwing.
 */
package com.jalrolix.mtracking.data;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrolix.mtracking.GlobalInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	static AppUtils instance;

	public static AppUtils getInstance() {
		if (instance == null) instance = new AppUtils();
		return instance;
	}

	/**
	 * Serializes objectToSave into a private app file and replaces any file of that name.
	 * Failures, such as a non-serializable object, are printed and dropped, so callers get no
	 * signal that the write failed.
	 */
	public static void saveObject(Object objectToSave, String fileName) {
		FileOutputStream fos;
		try {
			fos = GlobalInfo.getInstance().getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(objectToSave);
			os.close();
			fos.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the deserialized object, or null when the name is empty, no such file is listed, or
	 * opening or reading fails. Callers must cast the result to the type that saveObject wrote.
	 */
	public static Object loadObject(String fileName) {
		FileInputStream fis = null;
		ObjectInputStream is = null;
		Object objLoaded = null;
		try {
			if (fileExists(fileName)) {
				fis = GlobalInfo.getInstance().getContext().openFileInput(fileName);
				if (fis != null) {
					is = new ObjectInputStream(fis);
					try {
						objLoaded = is.readObject();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed whatever happened above; closing the ObjectInputStream also
			// closes fis, so the second close has no further effect.
			try {
				if (is != null) is.close();
				if (fis != null) fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return objLoaded;
	}

	/**
	 * Names for which StringUtils.isEmpty holds give false. Matching is exact and case-sensitive.
	 */
	public static boolean fileExists(String fileName) {
		try {
			if (!StringUtils.isEmpty(fileName)) {
				String[] file = GlobalInfo.getInstance().getContext().fileList();
				for (String name : file)
					if (fileName.equals(name.toString())) return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds one object with column, value and type keys, and leaves out type when it is empty.
	 */
	public static JSONObject buildJsonField(String column, Object value, String type) {
		JSONObject json = new JSONObject();
		try {
			json.put("column", column);
			json.put("value", value);
			if (!StringUtils.isEmpty(type)) json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Uses the window token of the activity's focused view; with no activity or no focused view,
	 * nothing happens.
	 */
	public static void hideKeyboard(Activity act) {
		if (act != null && act.getCurrentFocus() != null) {
			InputMethodManager mgr = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Requests the keyboard for v only while the activity has some focused view; otherwise the
	 * call does nothing.
	 */
	public static void showKeyboard(Activity act, View v) {
		if (act != null && act.getCurrentFocus() != null) {
			InputMethodManager mgr = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void showKeyboard(Activity act, EditText editText) {
		if (act != null && act.getCurrentFocus() != null) {
			InputMethodManager mgr = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Reports true when either the mobile or the Wi-Fi network is connected or connecting, and
	 * logs the outcome either way.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connec = (ConnectivityManager) GlobalInfo.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile
		if (connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).isConnectedOrConnecting()) {
			Logger.log("Test Network Access", "Network available!");
			return true;
		}
		// WIFI
		if (connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).isConnectedOrConnecting()) {
			Logger.log("Test Network Access", "Network available!");
			return true;
		}
		Logger.log("Test Network Access", "No network available!");
		return false;
	}

	/**
	 * Walks the hierarchy depth first, so each child is cleared before its parent. A view that is
	 * not a ViewGroup fails the cast, the exception is printed, and that view's listeners are
	 * still cleared.
	 */
	public static void releaseViews(View v) {
		if (null != v) {
			try {
				ViewGroup g = (ViewGroup) v;
				int index = 0;
				int count = g.getChildCount();
				while (index < count) {
					View child = g.getChildAt(index);
					releaseViews(child);
					index += 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			clearListeners(v);
		}
	}

	private static void clearListeners(View v) {
		try {
			v.setOnClickListener(null);
		} catch (Throwable ignore) {
		}

		try {
			v.setOnCreateContextMenuListener(null);
		} catch (Throwable ignore) {
		}

		try {
			v.setOnFocusChangeListener(null);
		} catch (Throwable ignore) {
		}

		try {
			v.setOnKeyListener(null);
		} catch (Throwable ignore) {
		}

		try {
			v.setOnLongClickListener(null);
		} catch (Throwable ignore) {
		}

		try {
			v.setOnClickListener(null);
		} catch (Throwable ignore) {
		}

		// Detaching the drawable callbacks stops drawables from referring back to the view.
		// ImageViews also drop their image and background, and WebViews are destroyed, so none of
		// these can be used after this call.
		Drawable d = v.getBackground();

		if (d != null) d.setCallback(null);
		if (v instanceof ImageView) {
			ImageView iv = (ImageView) v;
			d = iv.getDrawable();
			if (d != null) d.setCallback(null);
			iv.setImageDrawable(null);
			iv.setBackgroundDrawable(null);
		}
		if (v instanceof WebView) {
			((WebView) v).destroyDrawingCache();
			((WebView) v).destroy();
		}
	}

	/**
	 * Parses both HH:mm strings onto the same base day and formats the midpoint of their
	 * millisecond values, so 08:00 and 10:30 give 09:15. Times do not wrap past midnight: 23:00
	 * and 01:00 give 12:00. Input that cannot be parsed yields an empty string.
	 */
	public static String averageTime(String minTime, String maxTime) {
		String rs = "";
		try {
			DateFormat f = new SimpleDateFormat("HH:mm");
			Date firstDate = f.parse(minTime);
			Date secondDate = f.parse(maxTime);
			long average = (firstDate.getTime() + secondDate.getTime()) / 2;
			rs = formatTime(average);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	public static String formatTime(Long time) {
		return new SimpleDateFormat("HH:mm").format(new Date(time)).toString();
	}

	public static boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

}

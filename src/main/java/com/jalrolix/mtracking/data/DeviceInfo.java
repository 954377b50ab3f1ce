/*
 * Keeps device facts in static fields for the rest of the app to read. init must run with a live
 * activity before screenWidth, screenHeight and IMEI hold real values, while loadIpAddress
 * refreshes ipAddress on its own each time it is called. Until then the fields keep their
 * defaults, zero or empty strings. findCallPackage is a separate lookup through the package
 * manager and keeps nothing.
 */
package com.jalrolix.mtracking.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * Facts about this device, read once by init and kept in static fields.
 */
public class DeviceInfo {
	/**
	 * Already filled at class load, so it is valid even before init runs.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static int screenWidth;
	public static int screenHeight;
	/** An sms-quota reply above this (commands past the monthly quota) ends the lock flow, shown. */
	public static int threshold = 0;
	public static String IMEI = "";
	public static String ipAddress = "";

	public static void init(Activity activity) {
		sdkVersion = Build.VERSION.SDK_INT;
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills metrics with the pixel size of the default display as the window manager reports
		// it.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// A missing telephony service or a null id leaves IMEI as "" rather than null, so
			// readers need no null check.
			String id = telephony != null ? telephony.getDeviceId() : null;
			IMEI = id != null ? id : "";
		} catch (SecurityException e) {
			// Newer systems refuse the device id to applications.
			IMEI = "";
		}
	}

	/**
	 * Keeps the first IPv4 address of an interface that is up and not loopback, or "" if there
	 * is none.
	 */
	public static void loadIpAddress() {
		// Reset first, so a failed scan or one with no match leaves "" rather than an older
		// address.
		ipAddress = "";
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Interfaces are taken in enumeration order; IPv6 addresses are passed over, so a
				// device with only IPv6 addresses keeps "".
				if (!nif.isUp() || nif.isLoopback()) continue;
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						ipAddress = address.getHostAddress();
						return;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The package of the first activity that handles intent, or null if none does.
	 */
	public static String findCallPackage(Activity activity, Intent intent) {
		List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(intent, 0);
		// Flags 0 counts every matching activity, not only those in the default category; the
		// first in the returned order wins.
		return handlers.isEmpty() ? null : handlers.get(0).activityInfo.packageName;
	}
}

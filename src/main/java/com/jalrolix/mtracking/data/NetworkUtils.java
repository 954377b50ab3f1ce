/*
 * Answers whether the active network is connected at the moment of the call; each getInstance call
 * builds a fresh object around the system ConnectivityManager.
 */
package com.jalrolix.mtracking.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection now.
 */
public class NetworkUtils {
	private final ConnectivityManager connectivity;

	private NetworkUtils(Context context) {
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetworkUtils getInstance(Context context) {
		return new NetworkUtils(context);
	}

	public boolean isConnected() {
		NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
		// A missing connectivity service and the lack of an active network both read as not
		// connected.
		return info != null && info.isConnected();
	}
}

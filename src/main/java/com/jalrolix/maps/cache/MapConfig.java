/*
 * Static settings for the map code: the Android context and package name, host, scale and SDK
 * level. Its setters either store values here or forward them, after range checks, into static
 * fields of UrlBuilder and TileCacheConfig. Resource lookups and getContext depend on setContext
 * having been called first. Log output goes to Android's log under one fixed tag.
 */
package com.jalrolix.maps.cache;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Static configuration holder for the map SDK.
 */
public class MapConfig {
	
	/**
	 * Resource lookups dereference this directly, so they need setContext to have run.
	 */
	private static Context context = null;
	private static String packageName = null;
	private static String host = null;
	public static int timeout = 0;
	public static int retryCount = 0;
	public static float scale = 1.0f;
	/**
	 * TileUtils.fetchUrl reads the proxy from system properties when sdkVersion is at least
	 * sdkThreshold, otherwise from android.net.Proxy.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static int sdkThreshold = 14;
	
	public static String getBasePackage() {
		return "com.jalrolix.maps";
	}
	
	/**
	 * Returns the configured scale when scaling is enabled, otherwise 1.
	 */
	public static float getScaleFactor() {
		// For example, with scale 2.0 and the flag off, the result is 1.
		if(UrlBuilder.cacheEnabled) {
			return MapConfig.scale;
		}
		return 1;
	}
	
	/**
	 * Returns the configured scale.
	 */
	public static float getScale() {
		return MapConfig.scale;
	}
	
	public static int scaleToDensity(int baseDensityPixels){
		// Uses the raw scale whether or not scaling is enabled; the cast truncates, so 7 * 1.5 =
		// 10.5 gives 10.
		return (int)(baseDensityPixels * MapConfig.getScale());
	}
	
	public static int getDrawableId(String name) {
		// getIdentifier returns 0 when the name is not found, so callers must treat 0 as missing.
		return getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName());
	}
	
	public static int getStyleableId(String name) {
		return getContext().getResources().getIdentifier(name, "styleable", getContext().getPackageName());
	}
	
	public static String getStringResource(String resourceName, String defaultValue) {
		try {
			// An unknown name yields id 0, and getString then throws; that error, or a null
			// context, lands in the catch and the default is returned with a warning.
			int resourceId = getContext().getResources().getIdentifier(resourceName, "string", getContext().getPackageName());
			return getContext().getString(resourceId);
		} catch(Exception e) {}
		logWarning("Resource '" + resourceName + "' not found. Default value is used.");
		return defaultValue;
	}
	
	public static void logError(Object message) {
		Log.e("VTMap", (message == null) ? "null" : message.toString());
	}
	
	public static void logWarning(Object message) {
		Log.w("VTMap", (message == null) ? "null" : message.toString());
	}
	
	public static Context getContext() {
		return context;
	}
	
	public static void setContext(Context context) {
		MapConfig.context = context;
		
		if(MapConfig.context != null) {
			MapConfig.packageName = MapConfig.context.getPackageName();
		} else {
			// A null context sets the package name to an empty string rather than null.
			MapConfig.packageName = "";
		}
	}
	
	public static String getPackageName() {
		return packageName;
	}
	
	public static String getHost() {
		return host;
	}
	
	public static void setHost(String host) {
		// After setHost, getHost does not return null; setPackageAndHost stores both values as
		// given, without this check.
		if(host == null) {
			MapConfig.host = "";
		} else {
			MapConfig.host = host;
		}
	}
	
	/**
	 * Sets package name and host.
	 */
	public static void setPackageAndHost(String packageName, String host) {
		MapConfig.packageName = packageName;
		MapConfig.host = host;
	}
	
	/**
	 * Passes the server configuration on when both URLs are given.
	 */
	public static void logEvent(String surl, String wmsurl, int srid) {
		// Both URLs must be non-null and non-empty; otherwise the server configuration is left as
		// it was.
		if(surl == null || surl.length() == 0 || wmsurl == null || wmsurl.length() == 0) {
			return;
		}
		UrlBuilder.setServerConfig(surl, wmsurl, srid);
	}
	
	/**
	 * Max threads to fetch data; values outside 0..100 are ignored.
	 */
	public static void setMaxThreads(int value) {
		// Bounds are inclusive, so 0 and 100 are stored and 101 is ignored. DownloadDispatcher
		// reads this value only when it creates the loader array.
		if(value < 0 || value > 100) {
			return;
		}
		UrlBuilder.maxRetries = value;
	}
	
	/**
	 * Set size of the tile cache; values outside 0..1000 are ignored.
	 */
	public static void setCacheSize(int value) {
		// Bounds are inclusive: 1000 is stored, 1001 is ignored.
		if(value < 0 || value > 1000) {
			return;
		}
		TileCacheConfig.maxGridSize = value;
	}
	
	public static int getCacheSize() {
		return TileCacheConfig.maxGridSize;
	}
	
	public static void setDebugMode(boolean value) {
		UrlBuilder.logErrors = value;
	}
	
	/**
	 * Enable screen resolution scaling.
	 */
	public static void setScalingEnabled(boolean value) {
		// This is the flag getScaleFactor checks before applying the scale.
		UrlBuilder.cacheEnabled = value;
	}
	
	public static void setOfflineMode(boolean value) {
		UrlBuilder.offlineMode = value;
	}
	
	public static void applyScale(int level) {
		UrlBuilder.setCoordinateSystem( level);
	}
}

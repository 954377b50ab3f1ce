package com.jalrolix.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrolix.maps.cache.UrlBuilder;

/**
 * The Viettel API allows you to configure the map at run time programmatically, through attributes, or a hybrid
 * of both. This overview will specifically cover the programmatic configuration. Programmatic options are specified
 * using the {@link MapOptions MapOptions} class.
 * 
 */
public class MapOptions {
	// Vi-Tel Map specific API options
	private int mapType = UrlBuilder.layerIndex;

	// General attributes
	private boolean zoomControlEnabled = false;
	/**
	 * Both gestures default to on. Of the controls, only the map type control defaults to on.
	 */
	private boolean zoomGesturesEnabled = true;
	private boolean panGesturesEnabled = true;

	// Viettel Map specific attributes
	private boolean mapTypeControlEnabled = true;
	private boolean gpsControlEnabled = false;
	private boolean scaleControlEnabled = false;
	private boolean autoUpdate = false;
	private boolean showUpdateControl = false;

	/**
	 * Copies the map type, the zoom control, both gesture flags, the map type control and the GPS
	 * control. scaleControlEnabled, autoUpdate and showUpdateControl keep this object's current
	 * values. x must not be null. Returns this so calls can be chained.
	 */
	public MapOptions copyFrom(MapOptions x) {
		this.mapType = x.mapType;
		this.zoomControlEnabled = x.zoomControlEnabled;
		this.zoomGesturesEnabled = x.zoomGesturesEnabled;
		this.panGesturesEnabled = x.panGesturesEnabled;

		// Viettel Map specific attributes
		this.mapTypeControlEnabled = x.mapTypeControlEnabled;
		this.gpsControlEnabled = x.gpsControlEnabled;
		return this;
	}

	/**
	 * Sets the field value that specifies the type of map tiles to be displayed.
	 * 
	 * @param mapType
	 *            the type of map tiles to be displayed.
	 * 
	 * @return the object on which the method was called.
	 */
	public MapOptions setMapType(int mapType) {
		this.mapType = mapType;
		return this;
	}

	/**
	 * Returns a value representing the type of map tiles that will be requested.
	 * 
	 * @return the current map type, as explained in {@link #setMapType(int) setMapType}.
	 */
	public int getMapType() {
		return mapType;
	}

	public MapOptions setZoomControlEnabled(boolean zoomControlEnabled) {
		this.zoomControlEnabled = zoomControlEnabled;
		return this;
	}

	public boolean isZoomControlEnabled() {
		return zoomControlEnabled;
	}

	/**
	 * The argument sets only zoom gestures; pan gestures are left as they are.
	 */
	public MapOptions setZoomGesturesEnabled(boolean panEnabled) {
		this.zoomGesturesEnabled = panEnabled;
		return this;
	}

	public boolean isZoomGesturesEnabled() {
		return zoomGesturesEnabled;
	}

	public MapOptions setPanGesturesEnabled(boolean panEnabled) {
		this.panGesturesEnabled = panEnabled;
		return this;
	}

	public boolean isPanGesturesEnabled() {
		return panGesturesEnabled;
	}

	/**
	 * Sets both gesture flags at once. Calling the single setters afterwards overrides this per
	 * gesture.
	 */
	public MapOptions setAllGesturesEnabled(boolean allEnabled) {
		this.zoomGesturesEnabled = allEnabled;
		this.panGesturesEnabled = allEnabled;
		return this;
	}

	public boolean areAllGesturesEnabled() {
		// Non-short-circuit & on booleans gives the same result as &&. The result is true only
		// when both gestures are on.
		return zoomGesturesEnabled & panGesturesEnabled;
	}

	// Viettel Map specific options
	public MapOptions setMapTypeControlEnabled(boolean mapTypeControlEnabled) {
		this.mapTypeControlEnabled = mapTypeControlEnabled;
		return this;
	}

	public boolean isMapTypeControlEnabled() {
		return mapTypeControlEnabled;
	}

	public MapOptions setGpsControlEnabled(boolean gpsControlEnabled) {
		this.gpsControlEnabled = gpsControlEnabled;
		return this;
	}

	public boolean isGpsControlEnabled() {
		return gpsControlEnabled;
	}

	public MapOptions setScaleControlEnabled(boolean scaleControlEnabled) {
		this.scaleControlEnabled = scaleControlEnabled;
		return this;
	}

	public boolean isScaleControlEnabled() {
		return scaleControlEnabled;
	}

	public MapOptions setAutoUpdate(boolean value) {
		this.autoUpdate = value;
		return this;
	}

	public boolean isAutoUpdate() {
		return this.autoUpdate;
	}

	public MapOptions setShowUpdateControl(boolean value) {
		this.showUpdateControl = value;
		return this;
	}

	public boolean isShowUpdateControl() {
		return this.showUpdateControl;
	}

	public String toString() {
		String content = "MapOptions[";
		// gpsControlEnabled does not appear in this text.
		content += "MapType = " + UrlBuilder.getLayerName(this.mapType);
		content += " - mZoomControlEnabled = " + (this.zoomControlEnabled ? "true" : "false");
		content += " - mZoomGesturesEnabled = " + (this.zoomGesturesEnabled ? "true" : "false");
		content += " - mPanGesturesEnabled = " + (this.panGesturesEnabled ? "true" : "false");
		content += " - mMapTypeControlEnabled = " + (this.mapTypeControlEnabled ? "true" : "false");
		content += " - mScaleControlEnabled = " + (this.scaleControlEnabled ? "true" : "false");
		content += " - mAutoUpdateEnable = " + (this.autoUpdate ? "true" : "false");
		content += " - mShowUpdateControl = " + (this.showUpdateControl ? "true" : "false");
		return content + "]";
	}

	/**
	 * Creates a new MapOptions object with the corresponding attributes of the AttributeSet. If a boolean attribute is
	 * not present, the default value is used.
	 * 
	 * @param context
	 *            The current context, where the attributes are located.
	 * @param attrs
	 *            The attributes to be parsed.
	 * @return The MapOptions object with the specified attributes.
	 * @hide
	 */
	public static MapOptions fromAttributes(Context context, AttributeSet attrs) {
		// Starts from the field defaults, so any boolean attribute that is absent keeps the
		// default value declared above. mapType, however, is always replaced by getLayerType's
		// result, even when the attribute is missing and null is passed in.
		MapOptions options = new MapOptions();

		// Viettel Map specific attributes
		options.mapType = UrlBuilder.getLayerType(attrs.getAttributeValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "mapType"));

		options.zoomControlEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "zoomControlEnabled", options.zoomControlEnabled);

		// Viettel Map specific attributes
		options.mapTypeControlEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "mapTypeControlEnabled",
				options.mapTypeControlEnabled);
		options.gpsControlEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "gpsControlEnabled", options.gpsControlEnabled);

		// General attributes
		options.zoomGesturesEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "zoomGesturesEnabled",
				options.zoomGesturesEnabled);
		options.panGesturesEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "panGesturesEnabled", options.panGesturesEnabled);

		// Viettel Map specific attributes
		options.scaleControlEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "scaleControlEnabled",
				options.scaleControlEnabled);

		options.autoUpdate = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "autoUpdate",
				options.autoUpdate);

		options.showUpdateControl = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.jalrolix.maps", "showUpdateControl",
				options.showUpdateControl);

		// Read last, so when this attribute is present it overrides both zoomGesturesEnabled and
		// panGesturesEnabled, whatever order they appear in the XML.
		String allGesturesEnabled = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.jalrolix.maps",
				"allGesturesEnabled");
		if (allGesturesEnabled != null) {
			try {
				// parseBoolean does not throw. Any text other than "true", in any letter case,
				// gives false, so a value like "yes" turns off both gestures.
				boolean isEnable = Boolean.parseBoolean(allGesturesEnabled);
				options.setAllGesturesEnabled(isEnable);
			} catch (Exception ex) {
			}
		}

		return options;
	}

}

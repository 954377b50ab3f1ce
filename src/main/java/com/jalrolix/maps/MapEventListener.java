package com.jalrolix.maps;

import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;

/**
 * Defines a callback for receiving notifications when the status of a map changes. To provide a listener implementation for
 * your event, create a class implementing this interface and implement the corresponding method for the event for which
 * you want to be notified.
 */
public interface MapEventListener {

	/**
	 * Called when a touch event on the MapView occurs on a position that doesn't contain a marker, polygon, or other overlay that
	 * is able to consume touch events.
	 * 
	 * @param point
	 *            the location on the MapView that the user touched, in screen coordinates.
	 * @return return true if the listener has consumed the event (e.g. displays a MessageBox to the user) and no other
	 *         action should be performed. Return false if the event hasn't been handled.
	 */
	public boolean onSingleTap(GeoPoint geopoint, Point point);

	/**
	 * Called when a touch event on the MapView occurs on a position that doesn't contain a marker, polygon, or other overlay that
	 * is able to consume touch events.
	 * 
	 * @param point
	 *            the location on the MapView that the user touched, in screen coordinates.
	 * @return return true if the listener has consumed the event (e.g. displays a MessageBox to the user) and no other
	 *         action should be performed. Return false if the event hasn't been handled.
	 */
	public boolean onDoubleTap(GeoPoint geopoint, Point point);

	/**
	 * Called when a touch event on the MapView occurs on a position that doesn't contain a marker, polygon, or other overlay that
	 * is able to consume touch events.
	 * 
	 * @param point
	 *            the location on the MapView that the user touched, in screen coordinates.
	 * @return return true if the listener has consumed the event (e.g. displays a MessageBox to the user) and no other
	 *         action should be performed. Return false if the event hasn't been handled.
	 */
	public boolean onLongPress(GeoPoint geopoint, Point point);

	/**
	 * Called when the map center changes.
	 */
	public void onCenterChanged();

	/**
	 * Called when the visible map boundary changes.
	 */
	public void onBoundaryChanged();

	/**
	 * Called when is map is idle.
	 */
	public void onIdle();

	/**
	 * Called on map data update progress.
	 * 
	 * @param statusCode
	 *            the update status.
	 * @param message
	 *            the package name, or null.
	 */
	public void onUpdateMessage(int statusCode, String message);
}

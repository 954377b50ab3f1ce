package com.jalrolix.maps.overlay;

import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

/**
 * Listener for when the user taps on a {@link MapOverlay MapOverlay}.
 * Each Overlay can have at most 1 TapListener.
 */
public interface TapListener
{
	/**
	 * In Overlay, false lets lower items be tried; in MarkerOverlay, false falls back to showing
	 * the marker.
	 */
	public boolean onTap(Point point, GeoPoint gp,
			MapOverlay item);
}

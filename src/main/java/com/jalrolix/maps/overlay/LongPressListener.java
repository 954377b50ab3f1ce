package com.jalrolix.maps.overlay;

import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

/**
 * Listener for when the user long-presses a MapOverlay.
 */
public interface LongPressListener
{
	/**
	 * ItemOverlay ignores the result; MarkerOverlay returns it as the event result.
	 */
	public boolean onLongPress(Point point, GeoPoint gp,
							   MapOverlay item);
}

package com.jalrolix.maps.overlay;

import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

/**
 * MarkerOverlay stops on true and starts no drag; ItemOverlay ignores the result.
 */
public interface InterceptListener {
	/**
	 * Called when the user presses a MapOverlay.
	 */
	public boolean onIntercept(Point point, GeoPoint gp,
							   MapOverlay item);
}

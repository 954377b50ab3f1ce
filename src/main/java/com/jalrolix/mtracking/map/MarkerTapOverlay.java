/*
 * Forwards a map tap to tapListener with the first MarkerOverlay whose last drawn bounds contain
 * the tap pixel, searching each group in groups.
 */
package com.jalrolix.mtracking.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.MapView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.Overlay;

public class MarkerTapOverlay extends Overlay {

	@Override
	public boolean onTap(Point point, GeoPoint geoPoint, MapView mapView) {
		if (tapListener == null) {
			return false;
		}
		if (groups == null) {
			return false;
		}
		Set ks = groups.keySet();
		if (ks == null || ks.isEmpty()) {
			return false;
		}
		Iterator it = ks.iterator();
		while (it.hasNext()) {
			Integer group = (Integer) it.next();
			List overlays = (List) groups.get(group);
			// Scans each list from its end, so where bounds overlap the highest-index marker wins;
			// markers with null bounds, not yet drawn, are skipped. Every entry must be a
			// MarkerOverlay.
			for (int i = overlays.size() - 1; i >= 0; i--) {
				MarkerOverlay overlay = (MarkerOverlay) overlays.get(i);
				Rect overlayRect = overlay.getBounds();
				if (overlayRect != null && overlayRect.contains(point.x, point.y)) {
					return tapListener.onTap(point,
							geoPoint, overlay);
				}
			}
		}

		return false;
	}

}

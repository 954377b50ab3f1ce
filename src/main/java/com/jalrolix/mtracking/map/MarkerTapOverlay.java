package com.jalrolix.mtracking.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.MapView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MarkerTapOverlay extends com.jalrolix.maps.d.c {

	@Override
	public boolean c(Point point, com.jalrolix.maps.b.a_2 geoPoint, MapView mapView) {
		if (r == null) {
			return false;
		}
		if (l == null) {
			return false;
		}
		Set ks = l.keySet();
		if (ks == null || ks.isEmpty()) {
			return false;
		}
		Iterator it = ks.iterator();
		while (it.hasNext()) {
			Integer group = (Integer) it.next();
			List overlays = (List) l.get(group);
			// Every overlay in these groups must be a MarkerOverlay. The first from the end whose
			// bounds contain the tap decides the result, and nothing is removed.
			for (int i = overlays.size() - 1; i >= 0; i--) {
				MarkerOverlay overlay = (MarkerOverlay) overlays.get(i);
				Rect overlayRect = overlay.getBounds();
				if (overlayRect != null && overlayRect.contains(point.x, point.y)) {
					return r.a(point,
							geoPoint, overlay);
				}
			}
		}

		return false;
	}

}

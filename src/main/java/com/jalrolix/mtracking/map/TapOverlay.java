package com.jalrolix.mtracking.map;

import android.graphics.Point;
import android.graphics.RectF;

import com.jalrolix.maps.MapView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TapOverlay extends com.jalrolix.maps.d.c {
	
	@Override
	public boolean c(Point point, com.jalrolix.maps.b.a_2 geoPoint, MapView mapView) {
		if(r == null){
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
			// Walks backwards so removing index i leaves the unvisited lower indexes unchanged. A
			// bubble's bounds stay null until it is drawn, so an undrawn bubble is never hit.
			for (int i = overlays.size() - 1; i >= 0; i--) {
				MultiLineBubbleOverlay overlay = (MultiLineBubbleOverlay) overlays.get(i);
				RectF overlayRect = overlay.getBounds();
				if (overlayRect != null
						&& overlayRect.contains(point.x, point.y)) {
					return r.a(point,
							geoPoint, overlay);
				}
				// A bubble that was not hit is removed from its group
				overlays.remove(i);
			}
		}
		
		return false;
	}

}

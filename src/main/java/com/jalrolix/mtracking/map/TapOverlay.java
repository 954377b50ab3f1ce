/*
 * Hit-tests a map tap against MultiLineBubbleOverlay bounds in each group, forwarding the first
 * hit to tapListener and removing every bubble it passes over.
 */
package com.jalrolix.mtracking.map;

import android.graphics.Point;
import android.graphics.RectF;

import com.jalrolix.maps.MapView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.Overlay;

public class TapOverlay extends Overlay {
	
	@Override
	public boolean onTap(Point point, GeoPoint geoPoint, MapView mapView) {
		if (tapListener == null){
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
			// Going backwards keeps remove(i) from shifting unvisited entries. Example: a tap on A
			// in [A, B, C] removes C and B, then calls the listener with A, leaving [A]; a tap
			// hitting nothing empties each list.
			for (int i = overlays.size() - 1; i >= 0; i--) {
				MultiLineBubbleOverlay overlay = (MultiLineBubbleOverlay) overlays.get(i);
				RectF overlayRect = overlay.getBounds();
				if (overlayRect != null
						&& overlayRect.contains(point.x, point.y)) {
					return tapListener.onTap(point,
							geoPoint, overlay);
				}
				// A bubble that was not hit is removed from its group
				overlays.remove(i);
			}
		}
		
		return false;
	}

}

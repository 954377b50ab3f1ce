package com.jalrolix.mtracking.map;

import android.util.Pair;

import java.util.ArrayList;
import com.jalrolix.maps.geo.GeoPoint;

public class GeoBounds {

	/**
	 * Returns the (min a, min b) and (max a, max b) corners, so (1,5) and (3,2) give (1,2) and
	 * (3,5). The list must be non-empty and hold only GeoPoints.
	 */
	public static Pair computeBounds(ArrayList points) {
		double minX = ((GeoPoint) points.get(0)).getLongitude(), minY = ((GeoPoint) points
				.get(0)).getLatitude(), maxX = ((GeoPoint) points.get(0))
				.getLongitude(), maxY = ((GeoPoint) points.get(0)).getLatitude();

		for (Object object : points) {
			if (minX > ((GeoPoint) object).getLongitude()) {
				minX = ((GeoPoint) object).getLongitude();
			}
			if (maxX < ((GeoPoint) object).getLongitude()) {
				maxX = ((GeoPoint) object).getLongitude();
			}
			if (minY > ((GeoPoint) object).getLatitude()) {
				minY = ((GeoPoint) object).getLatitude();
			}
			if (maxY < ((GeoPoint) object).getLatitude()) {
				maxY = ((GeoPoint) object).getLatitude();
			}
		}

		return new Pair(new GeoPoint(minX, minY), new GeoPoint(maxX, maxY));
	}

}

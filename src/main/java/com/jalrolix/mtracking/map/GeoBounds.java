package com.jalrolix.mtracking.map;

import android.util.Pair;

import java.util.ArrayList;

public class GeoBounds {

	/**
	 * Returns the (min a, min b) and (max a, max b) corners, so (1,5) and (3,2) give (1,2) and
	 * (3,5). The list must be non-empty and hold only a_2.
	 */
	public static Pair computeBounds(ArrayList points) {
		double minX = ((com.jalrolix.maps.b.a_2) points.get(0)).a(), minY = ((com.jalrolix.maps.b.a_2) points
				.get(0)).b(), maxX = ((com.jalrolix.maps.b.a_2) points.get(0))
				.a(), maxY = ((com.jalrolix.maps.b.a_2) points.get(0)).b();

		for (Object object : points) {
			if (minX > ((com.jalrolix.maps.b.a_2) object).a()) {
				minX = ((com.jalrolix.maps.b.a_2) object).a();
			}
			if (maxX < ((com.jalrolix.maps.b.a_2) object).a()) {
				maxX = ((com.jalrolix.maps.b.a_2) object).a();
			}
			if (minY > ((com.jalrolix.maps.b.a_2) object).b()) {
				minY = ((com.jalrolix.maps.b.a_2) object).b();
			}
			if (maxY < ((com.jalrolix.maps.b.a_2) object).b()) {
				maxY = ((com.jalrolix.maps.b.a_2) object).b();
			}
		}

		return new Pair(new com.jalrolix.maps.b.a_2(minX, minY), new com.jalrolix.maps.b.a_2(maxX, maxY));
	}

}

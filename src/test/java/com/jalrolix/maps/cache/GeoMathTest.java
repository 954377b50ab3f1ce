/*
 * Checks the library's spherical geometry against closed-form values: great-circle distance,
 * polygon area and perimeter, point-in-polygon on a concave outline, and decoding an encoded
 * polyline. Expected figures come from R, so the tolerances can be tight.
 */
package com.jalrolix.maps.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.Polygon;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * GeoPoints are (latitude, longitude) here, as throughout the library.
 */
public class GeoMathTest {
	/**
	 * The WGS84 equatorial radius in metres. The 1e-6 m tolerance below holds only if the library
	 * uses a sphere of this radius.
	 */
	private static final double R = 6378137.0;

	/**
	 * Reads the arguments two at a time, latitude then longitude; an odd count fails on the last
	 * index.
	 */
	private static ArrayList<GeoPoint> points(double... latLng) {
		ArrayList<GeoPoint> list = new ArrayList<GeoPoint>();
		for (int i = 0; i < latLng.length; i += 2) {
			list.add(new GeoPoint(latLng[i], latLng[i + 1]));
		}
		return list;
	}

	@Test
	public void distanceIsAlongTheGreatCircle() {
		// one degree of a meridian
		assertEquals(R * Math.PI / 180, GeoMath.distanceBetween(new GeoPoint(10, 106), new GeoPoint(11, 106)), 1e-6);
		// Hanoi to Ho Chi Minh City, about 1,140 km
		double d = GeoMath.distanceBetween(new GeoPoint(21.0285, 105.8542), new GeoPoint(10.8231, 106.6297));
		assertTrue(d > 1130000 && d < 1145000);
	}

	@Test
	public void aPolygonsAreaAndPerimeter() {
		// the one-degree cell at the equator: R² · π/180 · sin 1°
		Polygon cell = new Polygon(points(0, 0, 0, 1, 1, 1, 1, 0));
		assertEquals(R * R * Math.PI / 180 * Math.sin(Math.toRadians(1)), cell.getArea(), 1);
		// three sides of one degree of a great circle, the fourth slightly shorter along latitude 1
		assertEquals(445261.0, cell.getPerimeter(), 1);
	}

	@Test
	public void pointInPolygonFollowsTheOutline() {
		// an L: the square 0..2 without its upper-right quarter
		ArrayList<GeoPoint> l = points(0, 0, 0, 2, 1, 2, 1, 1, 2, 1, 2, 0);
		assertTrue(GeoMath.pointInPolygon(new GeoPoint(0.5, 1.5), l));
		assertTrue(GeoMath.pointInPolygon(new GeoPoint(1.5, 0.5), l));
		// This point lies in the cut-out quarter, inside the bounding box but outside the outline.
		assertFalse(GeoMath.pointInPolygon(new GeoPoint(1.5, 1.5), l));
		// This point lies beyond latitude 2, outside the shape altogether.
		assertFalse(GeoMath.pointInPolygon(new GeoPoint(3, 0.5), l));
	}

	@Test
	public void decodesAnEncodedPolyline() {
		ArrayList path = TileUtils.decodePolylineWithPrecision("_p~iF~ps|U_ulLnnqC_mqNvxq`@", 5);
		double[][] expected = { { 38.5, -120.2 }, { 40.7, -120.95 }, { 43.252, -126.453 } };
		// The decoded list must hold exactly three points, each matched to the expected pair
		// within 1e-9.
		assertEquals(3, path.size());
		for (int i = 0; i < 3; i++) {
			GeoPoint p = (GeoPoint) path.get(i);
			assertEquals(Arrays.toString(expected[i]), expected[i][0], p.getLongitude(), 1e-9);
			assertEquals(expected[i][1], p.getLatitude(), 1e-9);
		}
	}
}

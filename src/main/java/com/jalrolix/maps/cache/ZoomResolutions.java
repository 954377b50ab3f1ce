package com.jalrolix.maps.cache;

/**
 * Degrees per pixel for each zoom level, the unit of GeoPoint coordinates, used to drop points
 * closer than a few pixels when a path is drawn.
 */
public class ZoomResolutions {
	public static double[] values = Resolutions.WGS84;
}

package com.jalrolix.maps.cache;

/**
 * Map units per pixel for each zoom level, halving from one level to the next. Level 0 shows
 * the world's width on two 256-pixel tiles, which is why Projection.metersToPixels doubles
 * TileUtils.getResolution (one tile for the world at its zoom 0).
 */
public class Resolutions {
	private static final int LEVELS = 20;

	/**
	 * Degrees per pixel, for EPSG:4326.
	 */
	public static double[] WGS84 = halving(360.0 / 512);

	/**
	 * Metres per pixel, for EPSG:900913.
	 */
	public static double[] WEB_MERCATOR = halving(2 * 20037508.342789244 / 512);

	private static double[] halving(double first) {
		double[] values = new double[LEVELS];
		for (int z = 0; z < LEVELS; z++) {
			values[z] = first / (1 << z);
		}
		return values;
	}
}

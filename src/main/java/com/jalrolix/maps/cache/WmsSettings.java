/*
 * Tile pixel size and SRS name for WMS requests; UrlBuilder.setCoordinateSystem rewrites srsName.
 */
package com.jalrolix.maps.cache;

public class WmsSettings {
	public static final int TILE_SIZE = 256;
	public static String srsName = "EPSG:" + SrsCodes.SRS_WEB_MERCATOR;
}

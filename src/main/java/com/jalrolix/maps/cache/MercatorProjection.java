package com.jalrolix.maps.cache;

import com.jalrolix.maps.geo.GeoPoint;

/**
 * Các phép biến đổi tọa độ
 */
public class MercatorProjection {

	/**
	 * Chuyển kinh/vĩ độ sang tọa độ mét theo phép chiếu Mercator
	 * 
	 * @param lat
	 *            vĩ độ (-90,90)
	 * @param lon
	 *            kinh độ (-180,180)
	 * @return (lat->x,lon->y)
	 */
	public static GeoPoint latLngToMeters(double lat, double lon) {
		// Spherical Mercator on radius 6378137 m. 0.0174532... is pi/180, and 111319.49... is
		// metres per degree of longitude (2*pi*R/360). The returned point holds y first, then x.
		double my = 6378137.0D
				* Math.log(Math.tan(0.017453292519943295 * (45.0D + lat / 2.0D)));
		return new GeoPoint(my, 111319.49079327358 * lon);
	}

	// return lat lon
	public static GeoPoint metersToLatLng(double mx, double my) {
		double lat = (Math.atan(Math.pow(Math.E, my / 6378137.0D))
				/ 0.017453292519943295 - 45.0D) * 2.0D;
		return new GeoPoint(lat, mx / 111319.49079327358);
	}

	public static double latToY(double lat) {
		// SRS 900913 selects spherical Mercator. Any other SRS passes degrees through unchanged.
		if (UrlBuilder.currentSrs == SrsCodes.SRS_WEB_MERCATOR) {
			// 0.0087266... is pi/360, so this equals tan(pi/4 + lat/2) in radians.
			return 6378137.0D * Math.log(Math.tan(0.008726646259971648 * (90.0D + lat)));
		} else {
			return lat;
		}
	}

	public static double lngToX(double lon) {
		if (UrlBuilder.currentSrs == SrsCodes.SRS_WEB_MERCATOR) {
			return lon * 111319.49079327358;
		} else {
			return lon;
		}
	}

	public static double yToLat(double y) {
		if (UrlBuilder.currentSrs == SrsCodes.SRS_WEB_MERCATOR) {
			return (Math.atan(Math.pow(Math.E, y / 6378137.0D))
					/ 0.017453292519943295 - 45.0D) * 2.0D;
		} else {
			return y;
		}
	}

	public static double xToLng(double x) {
		if (UrlBuilder.currentSrs == SrsCodes.SRS_WEB_MERCATOR) {
			return x / 111319.49079327358;
		} else {
			return x;
		}
	}
}

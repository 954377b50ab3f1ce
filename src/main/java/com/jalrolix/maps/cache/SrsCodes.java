/*
 * EPSG codes for WGS84 and Web Mercator; UrlBuilder prefixes them with "EPSG:".
 */
package com.jalrolix.maps.cache;

public interface SrsCodes {
	int SRS_WGS84 = 4326;
	int SRS_WEB_MERCATOR = 900913;
}

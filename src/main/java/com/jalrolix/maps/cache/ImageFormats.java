/*
 * Image format names that UrlBuilder appends after image%2F in WMS FORMAT parameters.
 */
package com.jalrolix.maps.cache;

public interface ImageFormats {
	String FORMAT_PNG8 = "png8";
	String FORMAT_PNG = "png";
	String FORMAT_JPEG = "jpeg";
}

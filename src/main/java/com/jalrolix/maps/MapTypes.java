/*
 * Integer codes naming three map styles: normal, satellite and terrain.
 */
package com.jalrolix.maps;

public interface MapTypes {
	public final static int TYPE_NORMAL = 0;
	public final static int TYPE_SATELLITE = 1;
	public final static int TYPE_TERRAIN = 2;

}

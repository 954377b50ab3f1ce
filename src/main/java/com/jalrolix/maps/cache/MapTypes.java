/*
 * Integer codes for four map layer kinds, numbered 0 through 3.
 */
package com.jalrolix.maps.cache;

public interface MapTypes {
	int LAYER_ROAD = 0;
	
	int LAYER_ADMIN = 1;
	
	int LAYER_SATELLITE = 2;
	int LAYER_HYBRID = 3;
}

/*
 * A scale factor of one million and two numbered mode codes.
 */
package com.jalrolix.maps.cache;

public interface ScaleConstants {
    static final double MICRO_SCALE = 1e6;
	
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
}

/*
 * Shared constants: a tile data folder, an update file name, and zoom levels 7 to 10 with a step
 * of 2.
 */
package com.jalrolix.maps.cache;

public class DataConstants {
	public static final String TILE_DATA_DIR = "map/data/";
	public static final String DATA_UPDATE_FILE = "data_update.xml";
	public static final int MIN_LEVEL = 7;
	public static final int MAX_LEVEL = 10;
	public static final int STEP_LEVEL = 2;
}

/*
 * Holds one pending tile load: the tile, its disk file (possibly null), and whether to decode that
 * file instead of downloading.
 */
package com.jalrolix.maps.cache;

import java.io.File;

public class TileRequest {
	final TileCache2 owner;
	public MapTile tile;
	public File file;
	public boolean fromDisk;

	public TileRequest(TileCache2 tilecache2, MapTile tile, File file, boolean formDisk) {
		super();
		owner = tilecache2;
		this.tile = null;
		this.file = null;
		fromDisk = false;
		this.tile = tile;
		this.file = file;
		this.fromDisk = formDisk;
	}
	
	
	
}

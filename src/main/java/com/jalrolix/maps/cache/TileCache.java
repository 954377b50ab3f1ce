/*
 * Deletes cached map tiles under the cache directory of a map view's tile manager. It clears
 * either the whole cache or one layer's tiles inside a boundary across a range of zoom levels. For
 * the region case, each level is split into square cells with their own folders. Interior cells
 * are wiped whole, and edge cells lose only the tile files inside the clipped boundary.
 */
package com.jalrolix.maps.cache;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

import java.io.File;
import java.util.List;

public class TileCache {

	private static boolean deleteRecursively(File file) {
		if (file.isDirectory()) {
			// Children go first because a directory must be empty to be deleted. A failed child is
			// logged and the loop goes on, and the parent's own delete then fails.
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				File child = new File(file, children[i]);
				if (!deleteRecursively(child))
					MapConfig.logError("Unable to delete folder '"
							+ child.getAbsolutePath());
			}
		}
		return file.delete();
	}

	private static boolean deleteTiles(File file, List<MapTile> tiles) {
		if (file.isDirectory()) {
			if (tiles == null) {
				return true;
			} else if (tiles.size() == 0) {
				return true;
			}
			boolean ret = true;
			for (MapTile t : tiles) {
				try {
					// Tile files are named by the hash of the tile's layer string. A delete that
					// returns false is not counted; only an exception makes the result false.
					File f = new File(file, TileUtils.md5Hash(t.getLayer()));
					if (f.exists()) {
						f.delete();
					}
				} catch (Exception e) {
					ret = false;
				}
			}
			return ret;
		} else {
			return false;
		}
	}

	private static final File getCacheDir(MapView mMapView) {
		TileCache2 mTileCache2;
		if (mMapView == null) {
			return null;
		}

		mTileCache2 = mMapView.getTileManager();
		if (mTileCache2 != null)
			return mTileCache2.getCacheDir();

		return null;
	}

	public static boolean clearCache(MapView mMapView) {
		File file = getCacheDir(mMapView);
		if (file == null)
			return false;
		return deleteRecursively(file);
	}

	public static boolean prepareTiles(MapView mMapView, String layer,
			GeoBoundary boundary, int minZoom, int maxZoom) {
		File file = getCacheDir(mMapView);
		if (file == null)
			return false;
		boolean ret = true;
		for (int level = minZoom; level <= maxZoom; level++) {
			// minZoom through maxZoom must be valid indexes into UrlBuilder.resolutions. If
			// minZoom exceeds maxZoom, nothing runs and true is returned.
			double resolution = UrlBuilder.resolutions[level];
			// Each cell spans 200 tiles of 256 pixels, so at resolution 10 a cell is 512000 units
			// wide. The int casts below truncate toward zero, so -1000 falls in cell 0.
			final double scale = 256.0 * resolution * 200;

			int startx = (int) (boundary.getMin().getLongitude() / scale);
			int starty = (int) (boundary.getMin().getLatitude() / scale);
			int endx = (int) (boundary.getMax().getLongitude() / scale);
			int endy = (int) (boundary.getMax().getLatitude() / scale);

			for (int x = startx; x <= endx; x++) {
				String stringX = null;
				// The sign goes into the folder name: x of -3 gives N3 and x of 2 gives P2.
				if (x < 0)
					stringX = "N" + Math.abs(x);
				else
					stringX = "P" + x;
				for (int y = starty; y <= endy; y++) {
					String stringY = null;
					if (y < 0)
						stringY = "N" + Math.abs(y);
					else
						stringY = "P" + y;

					File dir = new File(file.getAbsolutePath()
							+ File.separator + layer + File.separator + "LEVEL_"
							+ level + File.separator + stringX + "_" + stringY);

					boolean stat = false;
					if (x == startx || x == endx || y == starty || y == endy) {
						GeoPoint min = new GeoPoint(x * scale, y * scale);
						GeoPoint max = new GeoPoint((x + 1) * scale, (y + 1)
								* scale);
						// clip the cell to the boundary
						double minlon = Math.max(min.getLongitude(),
								boundary.getMin().getLongitude());
						double minlat = Math.max(min.getLatitude(), boundary
								.getMin().getLatitude());
						double maxlon = Math.min(max.getLongitude(),
								boundary.getMax().getLongitude());
						double maxlat = Math.min(max.getLatitude(), boundary
								.getMax().getLatitude());

						List<MapTile> tiles = TileUtils
								.buildTileGrid(UrlBuilder.getLayerType(layer),
										level, minlat, maxlat, maxlon, minlon,
										1.0f);
						stat = deleteTiles(dir, tiles);
					} else {
						stat = deleteRecursively(dir);
					}
					// A cell with nothing cached has nothing to clear.
					if (!stat && dir.exists()) {
						ret = false;
					}
				}
			}
		}

		return ret;
	}
}

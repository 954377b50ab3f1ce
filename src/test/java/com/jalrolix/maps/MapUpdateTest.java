package com.jalrolix.maps;

import static com.jalrolix.maps.MapTestSupport.idle;
import static com.jalrolix.maps.MapTestSupport.openMap;
import static com.jalrolix.maps.MapTestSupport.tilesLoaded;
import static com.jalrolix.maps.MapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrolix.maps.cache.MapTile;
import com.jalrolix.maps.cache.TileUtils;
import com.jalrolix.maps.controls.BaseControl;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.update.UpdateManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The offline update against the stand-in map service's update list and packages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapUpdateTest {

	/**
	 * The disk-cache files of the tiles the map shows, once all are written.
	 */
	private static List<File> cachedTiles(final MapView map) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tilesLoaded(map);
			}
		});
		final List<File> files = new ArrayList<File>();
		for (Object tile : map.tiles) {
			files.add(TileUtils.getTileCacheFile(map.getTileManager().getCacheDir(), (MapTile) tile));
		}
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (File file : files) {
					if (!file.exists()) {
						return false;
					}
				}
				return true;
			}
		});
		return files;
	}

	@Test
	public void anUpdateClearsTheCachedTilesOfItsAreasAndIsRecorded() throws Exception {
		MapView map = openMap();
		// tiles of both layers of Hoan Kiem, where the first package is, then of Hai Phong, in none
		List<File> hoanKiem = cachedTiles(map);
		map.setMapType(1);
		hoanKiem.addAll(cachedTiles(map));
		map.setCenter(new GeoPoint(20.86, 106.68));
		idle();
		List<File> haiPhong = cachedTiles(map);
		// the map was installed before the packages' dates and last checked long ago
		final File info = new File(map.getTileManager().getCacheDir(), "map-info.conf");
		Files.write(info.toPath(), "CreateDate=2024-01-01\nLastUpdate=2024-01-01\n".getBytes(StandardCharsets.UTF_8));

		final List<String> messages = new ArrayList<String>();
		map.setMapEventListener(new MapViewTest.Recorder() {
			public void onUpdateMessage(int statusCode, String message) {
				messages.add(statusCode + " " + message);
			}
		});
		map.options.setShowUpdateControl(true);
		UpdateManager.startUpdateCheck(map);
		Callable<Boolean> finished = new Callable<Boolean>() {
			public Boolean call() {
				return messages.contains("104 null");
			}
		};
		waitUntil(finished);
		assertEquals(Arrays.asList("100 null", "101 2024-05-01", "102 2024-05-01", "101 2024-06-15", "102 2024-06-15",
				"104 null"), messages);
		// the update control shows the end for 5 seconds, the map working on meanwhile
		assertNotNull(map.getControl(BaseControl.TYPE_UPDATE));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(map.getControl(BaseControl.TYPE_UPDATE));
		for (File file : hoanKiem) {
			assertFalse(file.exists());
		}
		for (File file : haiPhong) {
			assertTrue(file.exists());
		}
		// both packages are recorded (the file is written once more after the last message)
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8)
						.contains("Package=2024-05-01\nPackage=2024-06-15\n");
			}
		});

		// checked within the week: nothing is fetched
		messages.clear();
		UpdateManager.startUpdateCheck(map);
		waitUntil(finished);
		assertEquals(Arrays.asList("104 null"), messages);
	}
}

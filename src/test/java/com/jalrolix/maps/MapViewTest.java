/*
 * Exercises MapView under Robolectric with native graphics against the server run by LocalServer.
 * The tests cover tile display and the disk cache, pan and zoom gestures with their listener
 * events, recovery after the server was down, pinch gestures, and the map-type, scale and GPS
 * controls. Each test opens its own map through MapTestSupport. Tiles load and animations end
 * outside the calling code, so each test polls with waitUntil or waitForZoom before it asserts.
 * Recorder is shared with OverlayTest and logs listener callbacks by name, so tests can compare
 * their exact order.
 */
package com.jalrolix.maps;

import static com.jalrolix.maps.MapTestSupport.doubleTap;
import static com.jalrolix.maps.MapTestSupport.drag;
import static com.jalrolix.maps.MapTestSupport.draw;
import static com.jalrolix.maps.MapTestSupport.openMap;
import static com.jalrolix.maps.MapTestSupport.pinch;
import static com.jalrolix.maps.MapTestSupport.tilesLoaded;
import static com.jalrolix.maps.MapTestSupport.waitForZoom;
import static com.jalrolix.maps.MapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.maps.cache.MapTile;
import com.jalrolix.maps.cache.TileCache;
import com.jalrolix.maps.cache.TileUtils;
import com.jalrolix.maps.controls.BaseControl;
import com.jalrolix.maps.controls.GPSControl;
import com.jalrolix.maps.controls.ScaleControl;
import com.jalrolix.maps.controls.ZoomControl;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.stubs.LocalServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest {
	// the stand-in WMS's colours of the transport and administrative layers
	private static final int TRANSPORT = 0xFFF2EFE9;
	private static final int ADMIN = 0xFFDCEBC8;

	/**
	 * Adapts tilesLoaded to a Callable, so waitUntil can poll it until it reports true.
	 */
	private static Callable<Boolean> loaded(final MapView map) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return tilesLoaded(map);
			}
		};
	}

	@Test
	public void showsTheTilesOfItsCenterAndKeepsThemInMemoryAndOnDisk() throws Exception {
		MapView map = openMap();
		waitUntil(loaded(map));
		int w = map.getMapWidth();
		int h = map.getMapHeight();
		// map.tiles yields plain objects, hence the cast; only the tile whose screen rectangle
		// contains the middle pixel is checked.
		for (Object o : map.tiles) {
			MapTile tile = (MapTile) o;
			if (tile.getRect().contains(w / 2, h / 2)) {
				// the tile under the middle covers the center, and its WMS box is its boundary
				assertTrue(tile.getBoundary().containsPoint(map.getCenter()));
				assertTrue(tile.getLayer().endsWith("&BBOX=" + tile.getBoundary().format(4326)));
			}
		}
		// draw renders the map to a bitmap. The middle pixel must take the transport layer's
		// colour, which shows the tile image was painted and not just requested.
		assertEquals(TRANSPORT, draw(map).getPixel(w / 2, h / 2));

		// The cache files are listed first and then waited for, since they may not exist yet when
		// the tiles first show.
		final List<File> files = new ArrayList<File>();
		File dir = map.getTileManager().getCacheDir();
		for (Object tile : map.tiles) {
			files.add(TileUtils.getTileCacheFile(dir, (MapTile) tile));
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
		for (File file : files) {
			// Backdating every file marks it. If the second map downloaded the tiles again and
			// rewrote the files, their times would no longer read 1000, so the check below shows
			// the second map read them from disk.
			file.setLastModified(1000L);
		}

		// a second map starts with an empty memory and reads the tiles back from disk
		MapView second = openMap();
		waitUntil(loaded(second));
		for (File file : files) {
			assertEquals(1000L, file.lastModified());
		}

		// clearCache must report success and remove the whole cache directory, not only the files
		// in it.
		assertTrue(TileCache.clearCache(second));
		assertFalse(dir.exists());
	}

	/**
	 * Logs callbacks by name in the order they arrive. Double taps, long presses and update
	 * messages are not logged, so the compared lists hold only gesture and state events. Tests
	 * clear the list between steps.
	 */
	static class Recorder implements MapEventListener, MapAnimationListener {
		final List<String> events = new ArrayList<String>();

		public boolean onSingleTap(GeoPoint geopoint, Point point) {
			events.add("tap");
			return false;
		}

		public boolean onDoubleTap(GeoPoint geopoint, Point point) {
			return false;
		}

		public boolean onLongPress(GeoPoint geopoint, Point point) {
			return false;
		}

		public void onCenterChanged() {
			events.add("center");
		}

		public void onBoundaryChanged() {
			events.add("boundary");
		}

		public void onIdle() {
			events.add("idle");
		}

		public void onUpdateMessage(int statusCode, String message) {
		}

		public void onScrollStart() {
			events.add("scrollStart");
		}

		public void onScrollEnd() {
			events.add("scrollEnd");
		}

		public void onZoomStart() {
			events.add("zoomStart");
		}

		public void onZoomEnd() {
			events.add("zoomEnd");
		}

		/**
		 * Gives waitUntil a condition that holds once the named event has been logged at least
		 * once.
		 */
		Callable<Boolean> saw(final String event) {
			return new Callable<Boolean>() {
				public Boolean call() {
					return events.contains(event);
				}
			};
		}
	}

	@Test
	public void panAndZoomMoveTheMapAndTellTheListeners() throws Exception {
		MapView map = openMap();
		Recorder recorder = new Recorder();
		map.setMapEventListener(recorder);
		map.setMapAnimationListener(recorder);
		int w = map.getMapWidth();
		int h = map.getMapHeight();

		// the point 100 px east of the middle is dragged to the middle
		GeoPoint east = map.getProjection().pixelToGeo(w / 2 + 100, h / 2);
		// Dragging from 100 px east of the middle to the middle shifts the map 100 px west. The
		// point first sampled there must then be the center, to within 1e-9 degrees.
		drag(map, w / 2 + 100, h / 2, w / 2, h / 2);
		assertEquals(east.getLatitude(), map.getCenter().getLatitude(), 1e-9);
		assertEquals(east.getLongitude(), map.getCenter().getLongitude(), 1e-9);
		// idle comes after the drag returns, so the test waits for it before comparing the whole
		// order: the scroll pair first, then the center and boundary changes, then idle.
		waitUntil(recorder.saw("idle"));
		assertEquals(Arrays.asList("scrollStart", "scrollEnd", "center", "boundary", "idle"), recorder.events);

		// the zoom-in button
		recorder.events.clear();
		// addControl returns the new control; its first child is the zoom-in button.
		ZoomControl zoom = (ZoomControl) map.addControl(BaseControl.TYPE_ZOOM);
		zoom.getChildAt(0).performClick();
		waitForZoom(map);
		// One level in from the starting zoom of 14.
		assertEquals(15, map.getZoom());
		// Zooming about the middle leaves the center where it is, so no center event appears,
		// unlike the double tap below.
		assertEquals(Arrays.asList("zoomStart", "boundary", "zoomEnd"), recorder.events);

		// a double tap zooms in about the tapped point, which stays under the finger
		recorder.events.clear();
		GeoPoint tapped = map.getProjection().pixelToGeo(w / 4, h / 4);
		doubleTap(map, w / 4, h / 4);
		waitForZoom(map);
		assertEquals(16, map.getZoom());
		Point p = map.getProjection().geoToPixel(tapped);
		// After the zoom, the tapped point maps back to within 1 px of the tap, which allows for
		// rounding.
		assertEquals(w / 4, p.x, 1);
		assertEquals(h / 4, p.y, 1);
		assertEquals(Arrays.asList("zoomStart", "center", "boundary", "zoomEnd"), recorder.events);
	}

	@Test
	public void tilesThatFailedWhileTheServerWasDownLoadOnRefresh() throws Exception {
		final MapView map = openMap();
		LocalServer.stop();
		// a place whose tiles were never asked for
		map.setCenter(new GeoPoint(16.0544, 108.2022));
		// An empty requestedTiles means every request for the new place has ended, here by
		// failing, so none is still pending when the server comes back.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return map.requestedTiles.isEmpty();
			}
		});
		LocalServer.start();
		// After the restart, refresh has to bring the failed tiles back; the wait below ends only
		// once the map reports all tiles loaded.
		map.refresh();
		waitUntil(loaded(map));
	}

	@Test
	public void aPinchZoomsByItsSpreadOnceAndATwoFingerTapZoomsOut() throws Exception {
		MapView map = openMap();
		// four times as far apart: two levels in
		pinch(map, 100, 400);
		// A spread from 100 to 400 px is a factor of 4, and log2 4 = 2 levels, so zoom 14 becomes
		// 16 for the one gesture.
		assertEquals(16, map.getZoom());
		// An unchanged spread counts as a two-finger tap, which zooms out one level, from 16 to
		// 15.
		pinch(map, 100, 100);
		assertEquals(15, map.getZoom());
	}

	@Test
	public void theMapTypeControlSwitchesTheLayer() throws Exception {
		MapView map = openMap();
		// The map-type control is already on the map, so it is fetched rather than added; its
		// first child switches between type 0 and type 1.
		RelativeLayout control = (RelativeLayout) map.getControl(BaseControl.TYPE_MAP_TYPE);
		control.getChildAt(0).performClick();
		assertEquals(1, map.getMapType());
		// The tiles are remade with the admin layer at once, before any has loaded, so the first
		// tile's request already names that layer.
		assertTrue(((MapTile) map.tiles.get(0)).getLayer().contains("LAYERS=Admin_02"));
		waitUntil(loaded(map));
		// Once loaded, the middle pixel shows the admin layer's colour instead of the transport
		// one.
		assertEquals(ADMIN, draw(map).getPixel(map.getMapWidth() / 2, map.getMapHeight() / 2));

		// A second click switches back to type 0.
		control.getChildAt(0).performClick();
		assertEquals(0, map.getMapType());
	}

	@Test
	public void theScaleControlFollowsTheZoom() throws Exception {
		MapView map = openMap();
		// The first child is the distance text and the second is the ruler, whose width is set
		// through its layout params.
		ScaleControl scale = (ScaleControl) map.addControl(BaseControl.TYPE_SCALE);
		TextView text = (TextView) scale.getChildAt(0);
		RelativeLayout.LayoutParams ruler = (RelativeLayout.LayoutParams) scale.getChildAt(1).getLayoutParams();
		// 100 px at zoom 14 and latitude 21 are about 446 m: a 200 m ruler of 44 px
		assertEquals("200 m", text.getText().toString());
		// 200 / 446 × 100 = 44.8, which becomes 44 px, so the width is cut down rather than
		// rounded.
		assertEquals(44, ruler.width);
		// The ruler is laid out below the text.
		assertEquals(text.getId(), ruler.getRule(RelativeLayout.BELOW));

		map.zoomOut();
		waitForZoom(map);
		ruler = (RelativeLayout.LayoutParams) scale.getChildAt(1).getLayoutParams();
		// One level out doubles the metres per pixel: 100 px is now about 892 m, the text reads
		// 500 m, and 500 / 892 × 100 ≈ 56 px.
		assertEquals("500 m", text.getText().toString());
		assertEquals(56, ruler.width);
		// The ruler keeps its place below the text after the update.
		assertEquals(text.getId(), ruler.getRule(RelativeLayout.BELOW));
	}

	@Test
	public void theGpsControlShowsTheDeviceLocation() throws Exception {
		// The shadows grant fine-location permission and enable the GPS provider, both before the
		// map opens.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final MapView map = openMap();
		GPSControl gps = (GPSControl) map.addControl(BaseControl.TYPE_LOCATION);
		// The control's first child turns location display on; the same click further down turns
		// it off.
		gps.getChildAt(0).performClick();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(10.7769);
		fix.setLongitude(106.7009);
		fix.setAccuracy(200);
		fix.setTime(System.currentTimeMillis());
		// The fix goes through the shadowed LocationManager; MapTestSupport.idle then runs the
		// queued main-thread work that moves the map.
		shadowOf(locations).simulateLocation(fix);
		MapTestSupport.idle();
		// the first fix centers the map, far from where it was
		assertTrue(map.getCenter().isSamePoint(new GeoPoint(10.7769, 106.7009)));

		// the accuracy circle tints the map around the location
		waitUntil(loaded(map));
		// This point is 20 px right and 20 px down, about 28 px from the middle, where the test
		// expects the 200 m accuracy circle to lie.
		int x = map.getMapWidth() / 2 + 20;
		int y = map.getMapHeight() / 2 + 20;
		int tinted = draw(map).getPixel(x, y);
		gps.getChildAt(0).performClick();
		// Turning location off removes the circle, so the same pixel must change.
		assertNotEquals(tinted, draw(map).getPixel(x, y));
	}
}

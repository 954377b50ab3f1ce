package com.jalrolix.maps.geocoding;

import static com.jalrolix.maps.MapTestSupport.draw;
import static com.jalrolix.maps.MapTestSupport.openMap;
import static com.jalrolix.maps.MapTestSupport.tap;
import static com.jalrolix.maps.MapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.cache.BitmapLoader;
import com.jalrolix.maps.cache.GeoMath;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.BalloonOverlay;
import com.jalrolix.maps.overlay2.MapOverlay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A route from the stand-in map service drawn by the library's route layer, and its steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteLayerTest {

	/**
	 * Runs the main looper a task at a time, the clock a frame on after each, until the map has
	 * come to rest centered on p: the map's scroll animation reposts itself each frame, so idle()
	 * would not end.
	 */
	private static void scrollTo(MapView map, GeoPoint p) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(1)) {
			Point at = map.getProjection().geoToPixel(p);
			if (looper.isIdle() && Math.abs(at.x - map.getMapWidth() / 2) <= 1 && Math.abs(at.y - map.getMapHeight() / 2) <= 1) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
	}

	@Test
	public void routesOverTheRoadsAndWalksItsStepsWithBalloons() throws Exception {
		final MapView map = openMap();
		MapSetupListener layer = new MapSetupListener(map);
		final List<RouteResult> results = new ArrayList<RouteResult>();
		layer.setListener(new RouteListener() {
			public void onRouteResult(RouteResult route) {
				results.add(route);
			}

			public void onParseResult(RouteParser parser) {
			}
		});
		// from vehicle 104 in Thanh Xuan to vehicle 101 by Hoan Kiem lake
		layer.requestRoute(new GeoPoint(21.0, 105.8), new GeoPoint(21.0285, 105.8542));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !results.isEmpty();
			}
		});
		RouteResult route = layer.getRoute();
		assertEquals(RouteStatus.OK, route.getStatus());

		// drawn zoomed to the route: its line, start and end markers and one per turn between
		GeoPoint start = (GeoPoint) route.getItems().get(0);
		assertTrue(layer.getStartPoint().isSamePoint(start));
		assertEquals(5, layer.markerLayer.countItems());
		Point a = map.getProjection().geoToPixel(start);
		Point b = map.getProjection().geoToPixel((GeoPoint) route.getItems().get(1));
		int pixel = draw(map).getPixel((a.x + b.x) / 2, (a.y + b.y) / 2);
		assertTrue(Color.blue(pixel) > Color.red(pixel));

		// next and previous steps move the map to the step and show its balloon
		final List<String> balloons = new ArrayList<String>();
		layer.addHistoryListener(new TapListener() {
			public boolean onTap(Point point, GeoPoint geopoint, MapOverlay item) {
				balloons.add(((BalloonOverlay) item).getTitle());
				return true;
			}
		});
		int icon = BitmapLoader.loadResourceByName("vtmap_ic_marker_start").getHeight();
		int[] expected = { 0, 1, 0 };
		for (int i = 0; i < expected.length; i++) {
			if (i < 2) {
				layer.nextStep();
			} else {
				layer.previousStep();
			}
			RouteStep step = (RouteStep) route.getSteps().get(expected[i]);
			scrollTo(map, (GeoPoint) route.getItems().get(step.getIndex()));
			draw(map);
			// the balloon stands above the step's marker: the start's pin, or a middle marker
			tap(map, map.getMapWidth() / 2, map.getMapHeight() / 2 - (expected[i] == 0 ? icon : icon / 2) - 30);
			assertEquals(step.getDescription(), balloons.get(balloons.size() - 1));
		}

		// a press on the middle of the longest stretch puts a waypoint there; dragged, it stays one
		// waypoint (the looper is not run, so no reply to the routes the moves ask for comes first)
		GeoPoint from = null, to = null;
		for (int i = 1; i < route.getItems().size(); i++) {
			GeoPoint a1 = (GeoPoint) route.getItems().get(i - 1), b1 = (GeoPoint) route.getItems().get(i);
			if (from == null || GeoMath.distanceBetween(a1, b1) > GeoMath.distanceBetween(from, to)) {
				from = a1;
				to = b1;
			}
		}
		GeoPoint middle = new GeoPoint((from.getLongitude() + to.getLongitude()) / 2, (from.getLatitude() + to.getLatitude()) / 2);
		map.setCenter(middle);
		scrollTo(map, middle);
		int x = map.getMapWidth() / 2, y = map.getMapHeight() / 2;
		tap(map, x, y);
		draw(map);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x + 4 * i, y + 4 * i, 0));
		}
		assertEquals(1, layer.waypoints.size());
	}
}

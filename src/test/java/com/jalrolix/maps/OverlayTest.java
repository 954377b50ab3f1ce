/*
 * Tests overlays on a map opened through MapTestSupport: that they are drawn, that taps reach them
 * and that drags move them. Each shape or marker is placed at a chosen screen pixel turned into a
 * GeoPoint by the map's projection, so the pixel reads and touches can aim at known spots. The
 * first test covers a flat marker's balloon and its drag; the second covers a circle, a square
 * polygon and a polyline, checking their colours, which listener each tap reaches, and that a
 * fling starting on the circle counts as a drag of it.
 */
package com.jalrolix.maps;

import static com.jalrolix.maps.MapTestSupport.drag;
import static com.jalrolix.maps.MapTestSupport.draw;
import static com.jalrolix.maps.MapTestSupport.fling;
import static com.jalrolix.maps.MapTestSupport.openMap;
import static com.jalrolix.maps.MapTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.DragListener;
import com.jalrolix.maps.overlay.DrawTool;
import com.jalrolix.maps.overlay.MarkerOverlay;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.CircleOptions2;
import com.jalrolix.maps.overlay2.CircleOverlay;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;
import com.jalrolix.maps.overlay2.Polygon;
import com.jalrolix.maps.overlay2.PolygonOptions;
import com.jalrolix.maps.overlay2.Polyline;
import com.jalrolix.maps.overlay2.RequestConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {

	@Test
	public void aMarkerShowsItsBalloonOnTapAndIsDragged() throws Exception {
		MapView map = openMap();
		MarkerOverlay markers = new MarkerOverlay();
		map.addOverlay(markers);
		// onDrag fires on every move, so "drag" is added only once; this keeps the list at exactly
		// start, drag, end whatever the number of moves.
		final List<String> drags = new ArrayList<String>();
		markers.setDragListener(new DragListener() {
			public boolean onDragStart(Point point, GeoPoint gp, MapOverlay item) {
				drags.add("start");
				return true;
			}

			public boolean onDragEnd(Point point, GeoPoint gp, MapOverlay item) {
				drags.add("end");
				return true;
			}

			public boolean onDrag(Point point, GeoPoint gp, MapOverlay item) {
				if (!drags.contains("drag")) {
					drags.add("drag");
				}
				return true;
			}
		});
		int w = map.getMapWidth();
		int h = map.getMapHeight();
		// The marker sits 80 px below the centre, clear of the tap at the top, and is flat so that
		// it can be dragged.
		Marker marker = markers.createMarker(new MarkerOptions2().setTitle("Depot").setSnippet("Gate 2")
				.setPosition(map.getProjection().pixelToGeo(w / 2, h / 2 + 80)).setFlat(true));
		// The icon bounds are read only after a draw and copied, so later draws or moves of the
		// marker leave icon as it was.
		draw(map);
		Rect icon = new Rect(marker.getBounds());

		tap(map, icon.centerX(), icon.centerY());
		assertTrue(marker.isTapped());
		// the balloon is drawn above the icon
		assertEquals(0xFFFFFFFF, draw(map).getPixel(icon.centerX() - 60, icon.top - 20));
		// a tap elsewhere closes it
		tap(map, w / 2, 20);
		assertFalse(marker.isTapped());

		// a flat marker is draggable: pressing it starts a drag, which a tap ends at once
		drags.clear();
		// The centre is copied so it can be compared once the drag is over.
		GeoPoint center = map.getCenter().copy();
		drag(map, icon.centerX(), icon.centerY(), icon.centerX() + 80, icon.centerY());
		assertEquals(Arrays.asList("start", "drag", "end"), drags);
		Point moved = map.getProjection().geoToPixel(marker.getPosition());
		// The marker started at x = w/2 and was dragged 80 px right; the position is allowed 1 px
		// of rounding.
		assertEquals(w / 2 + 80, moved.x, 1);
		// An unchanged centre shows that the drag moved the marker rather than panning the map.
		assertTrue(map.getCenter().isSamePoint(center));
	}

	@Test
	public void polylinesPolygonsAndCirclesAreDrawnAndHit() throws Exception {
		MapView map = openMap();
		int w = map.getMapWidth();
		int h = map.getMapHeight();
		Projection projection = map.getProjection();

		CircleOverlay circle = map.addCircle(new CircleOptions2().setCenter(projection.pixelToGeo(w / 4, h / 4))
				.setRadius(150).setFillColor(0xFF0000FF).setStrokeColor(0xFF0000FF));
		// The polygon is made on the circle's own layer, so the single tap listener set on it
		// below covers both shapes.
		DrawTool layer = (DrawTool) circle.getLayer();
		PolygonOptions square = new PolygonOptions().setStrokeColor(0xFF00FF00).setColor(0xFF00FF00);
		// Corners 30 px either side of (3w/4, h/4) make a 60 px square.
		for (int[] corner : new int[][] { { -30, -30 }, { 30, -30 }, { 30, 30 }, { -30, 30 } }) {
			square.addPoint(projection.pixelToGeo(3 * w / 4 + corner[0], h / 4 + corner[1]));
		}
		Polygon polygon = layer.createPolygon(square);
		// A horizontal line at 3h/4 from w/4 to 3w/4; the red asserted at its midpoint is the
		// value given to setType.
		ArrayList line = new ArrayList();
		line.add(projection.pixelToGeo(w / 4, 3 * h / 4));
		line.add(projection.pixelToGeo(3 * w / 4, 3 * h / 4));
		Polyline polyline = map.addPolyline(new RequestConfig(line).setType(0xFFFF0000).setScale(6));

		Bitmap shot = draw(map);
		assertEquals(0xFF0000FF, shot.getPixel(w / 4, h / 4));
		assertEquals(0xFF00FF00, shot.getPixel(3 * w / 4, h / 4));
		assertEquals(0xFFFF0000, shot.getPixel(w / 2, 3 * h / 4));

		final List<MapOverlay> hits = new ArrayList<MapOverlay>();
		layer.setTapListener(new TapListener() {
			public boolean onTap(Point point, GeoPoint gp, MapOverlay item) {
				hits.add(item);
				return true;
			}
		});
		MapViewTest.Recorder recorder = new MapViewTest.Recorder();
		map.setMapEventListener(recorder);
		// Taps 10 px inside the circle, inside the square, 2 px below the line, and last at the
		// empty centre; the expected hits are the three shapes in order, and the map listener gets
		// only the last tap.
		tap(map, w / 4 + 10, h / 4);
		tap(map, 3 * w / 4 - 10, h / 4 + 10);
		tap(map, w / 2 + 30, 3 * h / 4 + 2);
		tap(map, w / 2, h / 2);
		assertEquals(Arrays.asList(circle, polygon, polyline), hits);
		assertEquals(Arrays.asList("tap"), recorder.events);

		// a drag flung off the circle is a drag of the circle
		final List<MapOverlay> dragged = new ArrayList<MapOverlay>();
		layer.setDragListener(new DragListener() {
			public boolean onDragStart(Point point, GeoPoint gp, MapOverlay item) {
				dragged.add(item);
				return true;
			}

			public boolean onDragEnd(Point point, GeoPoint gp, MapOverlay item) {
				return true;
			}

			public boolean onDrag(Point point, GeoPoint gp, MapOverlay item) {
				return true;
			}
		});
		// The fling starts on the circle's centre and sweeps 200 px right, so the press begins on
		// the circle.
		fling(map, w / 4, h / 4, w / 4 + 200, h / 4);
		assertEquals(Arrays.asList(circle), dragged);
	}
}

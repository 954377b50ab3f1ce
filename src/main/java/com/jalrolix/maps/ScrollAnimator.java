/*
 * Animates the map centre across a fixed pixel offset: the Scroller interpolates from 0 toward
 * (dx, dy) over 1 or 2 seconds, and each frame on the UI thread recentres the map by the step
 * since the previous frame, then reposts itself. The last positions start at 0 to match the
 * Scroller's origin. When the Scroller finishes, the gesture state returns to idle and scroll-end,
 * centre-changed and boundary-changed messages are sent.
 */
package com.jalrolix.maps;

import android.content.Context;
import android.widget.Scroller;

import com.jalrolix.maps.geo.GeoPoint;

class ScrollAnimator implements Runnable {
	final MapView mapView;
	private int lastScrollX;
	private int lastScrollY;
	private Scroller scroller;

	public ScrollAnimator(MapView mapView, Context context) {
		this.mapView = mapView;
		scroller = new Scroller(context);
		lastScrollX = 0;
		lastScrollY = 0;
	}

	public void startScrolling(int dx, int dy) {
		// Longer animation when the distance exceeds the view size
		if (Math.abs(dx) > mapView.mapWidth || Math.abs(dy) > mapView.mapHeight) {
			scroller.startScroll(0, 0, dx, dy, 2000);
		} else {
			scroller.startScroll(0, 0, dx, dy, 1000);
		}
		mapView.gestureState = MapState.STATE_SCROLLING;
		mapView.post(this);
		// scroll start
		mapView.mapEventHandler.sendEmptyMessage(20);
	}

	@Override
	public void run() {
		int w = mapView.mapWidth;
		int h = mapView.mapHeight;

		boolean finished = !scroller.computeScrollOffset();
		int currentX = scroller.getCurrX();
		int currentY = scroller.getCurrY();
		int dx = lastScrollX - currentX;
		int dy = lastScrollY - currentY;

		if (!finished) {
			// The step is added to the view centre and converted back to a geo point; in a 480x800
			// view a step of (-4, 2) recentres on pixel (236, 402).
			int mapX = w / 2 + dx;
			int mapY = h / 2 + dy;
			GeoPoint center = mapView.getProjection().pixelToGeo(mapX, mapY);
			mapView.setCenterInternal(center, false);
			lastScrollX = currentX;
			lastScrollY = currentY;
			mapView.post(this);

			mapView.refresh();
		} else {
			mapView.gestureState = MapState.STATE_IDLE;

			// scroll end, center changed, boundary changed
			mapView.mapEventHandler.sendEmptyMessage(21);
			mapView.mapEventHandler.sendEmptyMessage(10);
			mapView.mapEventHandler.sendEmptyMessage(11);
		}
	}
}

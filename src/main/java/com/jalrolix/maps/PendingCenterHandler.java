/*
 * Holds one target point and, when any message arrives, moves the map there: a scroll animation if
 * TileUtils.distance between the target's pixel and the view centre is at most 5000, otherwise an
 * immediate jump. Tiles are cleared first and the target is consumed, so later messages do nothing
 * until setPendingTarget is called again.
 */
package com.jalrolix.maps;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.TileUtils;

@SuppressLint("HandlerLeak")
class PendingCenterHandler extends Handler {
	final MapView mapView;
	private GeoPoint pendingTarget = null;

	PendingCenterHandler(MapView mapView) {
		super();
		this.mapView = mapView;
	}

	void setPendingTarget(GeoPoint pendingTarget) {
		this.pendingTarget = pendingTarget.copy();
	}

	@Override
	public void handleMessage(Message msg) {
		if (pendingTarget != null) {
			mapView.tiles.clear();

			int width = mapView.mapWidth;
			int height = mapView.mapHeight;
			Point currentCenterPoint = new Point(width / 2, height / 2);
			Point targetCenterPoint = new Point();
			mapView.getProjection().geoToPixel(pendingTarget, targetCenterPoint);

			// Neu khoang cach giua 2 tam khong qua 5000 thi cuon, neu khong thi dat tam ngay
			if (TileUtils.distance(targetCenterPoint, currentCenterPoint) <= 5000) {
				// Example: in a 480x800 view a target at pixel (600, 300) gives dx = 240 - 600 =
				// -360 and dy = 400 - 300 = 100.
				int dx = width / 2 - targetCenterPoint.x;
				int dy = height / 2 - targetCenterPoint.y;

				// scroll den viewpoint
				new ScrollAnimator(mapView, mapView.getContext()).startScrolling((int) dx, (int) dy);
			} else {
				mapView.setCenterInternal(pendingTarget, true);
			}

			pendingTarget = null;
		}
	}
}

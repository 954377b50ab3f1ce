/*
 * Runs a zoom animation on its own thread: mapView.scale is multiplied or divided by 1.05 every 20
 * ms until it reaches the ratio of the two zoom levels' resolutions, with a redraw requested at
 * each step. start sends the zoom-start message before the thread begins. Afterwards the UI thread
 * resets the scale to 1, commits the new zoom level and centre, and sends change, idle-check and
 * zoom-end messages. The view's context must be an Activity for that hand-off.
 */
package com.jalrolix.maps;

import android.app.Activity;

import com.jalrolix.maps.cache.UrlBuilder;

class ZoomAnimator extends Thread {
	final MapView mapView;
	int fromZoomIndex;
	int toZoomIndex;
	boolean running = true;

	public ZoomAnimator(MapView mapView, int fromZoomIndex, int toZoomIndex) {
		super();
		this.mapView = mapView;
		this.fromZoomIndex = fromZoomIndex;
		this.toZoomIndex = toZoomIndex;
	}

	public boolean isRunning() {
		return this.running;
	}

	@Override
	public synchronized void start() {
		// zoom start
		mapView.mapEventHandler.sendEmptyMessage(30);
		super.start();
	}

	@Override
	public void run() {
		animateZoom();
	}

	private void animateZoom() {
		// Example: if resolutions[from] is 2.0 and resolutions[to] is 1.0, scaleTo is 2.0;
		// starting from 1.0, fourteen steps reach about 1.98 and the fifteenth clamps to 2.0,
		// roughly 300 ms in all.
		final float scaleTo = (float) (UrlBuilder.resolutions[fromZoomIndex] / UrlBuilder.resolutions[toZoomIndex]);

		if (mapView.scale <= scaleTo) {
			while (mapView.scale < scaleTo) {
				mapView.postInvalidate();
				if (mapView.scale * 1.05f < scaleTo) {
					mapView.scale = mapView.scale * 1.05f;
				} else {
					// Clamping to scaleTo lands exactly on the target, so the loop condition turns
					// false and ends without overshooting.
					mapView.scale = scaleTo;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					if (UrlBuilder.debugMode) {
						e.printStackTrace();
					}
				}
			}
		} else {
			while (mapView.scale > scaleTo) {
				mapView.postInvalidate();
				if (mapView.scale / 1.05f > scaleTo) {
					mapView.scale = mapView.scale / 1.05f;
				} else {
					mapView.scale = scaleTo;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					if (UrlBuilder.debugMode) {
						e.printStackTrace();
					}
				}
			}
		}

		((Activity) mapView.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mapView.invalidate();
				// Update map display state
				mapView.mapMode = 0;
				mapView.scale = 1.0f;
				GestureState.reset();
				ScaleState.reset();
				mapView.tiles = mapView.visibleTiles;

				// Update map information
				mapView.zoomLevel = toZoomIndex;
				mapView.center = mapView.getCurrentCenterWhenZoom();
				mapView.updateZoomButtons();
				// running is cleared only here on the UI thread, after the new level and centre
				// are committed, so isRunning stays true until then.
				running = false;
				if (!mapView.center.isSamePoint(mapView.zoomStartCenter)) {
					// Current center has changed.
					mapView.mapEventHandler.sendEmptyMessage(10);
				}
				if (fromZoomIndex != toZoomIndex) {
					// boundary changed
					mapView.mapEventHandler.sendEmptyMessage(11);
				}
				if (mapView.center != null) {
					mapView.previousCenter = mapView.center.copy();
				}
				mapView.invalidate();
				// schedule idle check, zoom end
				mapView.mapEventHandler.sendEmptyMessage(12);
				mapView.mapEventHandler.sendEmptyMessage(31);
			}
		});

	}
}

package com.jalrolix.maps;

import android.widget.Scroller;

/**
 * Runs scrolling animation using the touch information provided to fling() and
 * continuing to move the map until friction drains the scrolling to zero.
 * 
 */
class FlingAnimator implements Runnable {
	final MapView mapView;
	private int lastX;
	private int lastY;
	private Scroller scroller;

	public FlingAnimator(MapView mapView) {
		this.mapView = mapView;
		scroller = new Scroller(mapView.getContext());
	}

	public void fling(int velocityX, int velocityY) {
		// A negative velocity starts at Integer.MAX_VALUE so that the scroller, bounded to
		// 0..MAX_VALUE, has room to move downward. A positive velocity starts at 0.
		int startX = velocityX < 0 ? Integer.MAX_VALUE : 0;
		int startY = velocityY < 0 ? Integer.MAX_VALUE : 0;
		lastX = startX;
		lastY = startY;
		scroller.fling(startX, startY, velocityX, velocityY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
		mapView.gestureState = MapState.STATE_SCROLLING;
		mapView.post(this);

		// scroll start
		mapView.mapEventHandler.sendEmptyMessage(20);
	}

	/**
	 * Sends the same end messages as the scroll animator, plus 12 to schedule the idle check.
	 */
	private void finishFling() {
		mapView.gestureState = MapState.STATE_IDLE;
		mapView.refresh();
		// scroll end, center changed, boundary changed, schedule idle check
		mapView.mapEventHandler.sendEmptyMessage(21);
		mapView.mapEventHandler.sendEmptyMessage(10);
		mapView.mapEventHandler.sendEmptyMessage(11);
		mapView.mapEventHandler.sendEmptyMessage(12);
		if (mapView.center != null) {
			mapView.previousCenter = mapView.center.copy();
		}
	}

	public void run() {
		// If a touch or another action changes gestureState, the fling stops here without calling
		// finishFling or sending its messages.
		if (mapView.gestureState == MapState.STATE_SCROLLING) {
			boolean finished = !scroller.computeScrollOffset();
			int currentX = scroller.getCurrX();
			int currentY = scroller.getCurrY();
			// The map moves opposite to the scroller coordinate, one per-frame step at a time.
			int dx = lastX - currentX;
			int dy = lastY - currentY;
			if (!finished) {
				mapView.scrollInternal(dx, dy, false);
				mapView.refresh();
				lastX = currentX;
				lastY = currentY;
				mapView.post(this);
			} else {
				finishFling();
			}
		}
	}
}

/*
 * Timer callback that sends idle message 13 only if the map is still idle, in mode 0, with a
 * handler.
 */
package com.jalrolix.maps;

import java.util.TimerTask;

class IdleTask extends TimerTask {
	final MapView mapView;

	IdleTask(MapView mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public void run() {
		if (mapView.gestureState == MapState.STATE_IDLE && mapView.mapMode == 0
				&& mapView.mapEventHandler != null) {
			// idle
			mapView.mapEventHandler.sendEmptyMessage(13);
		}
	}
}

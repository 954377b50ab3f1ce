/*
 * Turns integer message codes into work on the thread that owns this Handler. Codes 1 to 3 repaint
 * or forget a requested tile, 10 to 13 report centre, boundary and idle changes and run the idle
 * timer, 20 to 31 relay scroll and zoom start and end, and 100 to 105 report update progress
 * through control 5 and the listener. Senders such as the animators and IdleTask only send codes,
 * so the listener calls and view changes here happen in order on one thread; unknown codes are
 * ignored.
 */
package com.jalrolix.maps;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.UrlBuilder;
import com.jalrolix.maps.controls.ScaleControl;
import com.jalrolix.maps.controls.UpdateControl;

import java.util.Timer;

@SuppressLint("HandlerLeak")
class MapMessageHandler extends Handler {
	final MapView mapView;

	/**
	 * super() binds to the Looper of the constructing thread, so the handler has to be built on
	 * the UI thread for invalidate and the view calls below to be legal.
	 */
	MapMessageHandler(MapView mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Tile loaded
		case 1:
			if (UrlBuilder.logErrors) {
                MapConfig.logError("MapTile is loaded. MapView invalidate");
            }
			mapView.invalidate();
			break;

		// Tile loaded outside the view
		case 2:
			if (UrlBuilder.logErrors) {
                MapConfig.logError("MapTile is loaded but MapTile is out of View. MapView don't invalidate");
            }
			break;

		// Tile failed to load: the next refresh asks for it again
		case 3:
			// msg.obj has to be equal to the key stored in requestedTiles; a key that matches
			// nothing leaves the collection unchanged.
			mapView.requestedTiles.remove(msg.obj);
			break;

		// Update Event MESSAGE
		// Center changed
		case 10:
			if (UrlBuilder.logErrors) {
                MapConfig.logError("MapView has changed center");
            }

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onCenterChanged();
			}
			break;

		// Boundary changed
		case 11:
			if (UrlBuilder.logErrors) {
                MapConfig.logError("MapView has changed boundary");
            }

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onBoundaryChanged();
			}

			// Control 4 is only looked up, never created here, so a map without it just skips the
			// refresh; the cast assumes it is a ScaleControl.
			ScaleControl scaleControl = (ScaleControl) mapView.getControl(4);
			if (scaleControl != null) {
				scaleControl.refresh();
			}
			break;

		// Schedule the idle check
		case 12:
			// Cancelling the previous Timer first keeps just the latest idle check pending: with
			// 12 sent at 0 ms and again at 200 ms, only the second fires, near 500 ms, so onIdle
			// waits for 300 ms without new events.
			if (mapView.timer != null) {
				mapView.timer.cancel();
				mapView.timer.purge();
				mapView.timer = null;
			}
			mapView.timer = new Timer();
			// IdleTask runs on the Timer's own thread, so it re-checks the state and sends 13 back
			// here instead of calling the listener directly.
			mapView.timer.schedule(new IdleTask(mapView), 300L);
			break;

		// Idle
		case 13:
			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onIdle();
			}
			break;

		// Animation Event MESSAGE
		case 20:
			if (mapView.mapEventListenerEx != null) {
				mapView.mapEventListenerEx.onScrollStart();
			}
			break;

		case 21:
			if (mapView.mapEventListenerEx != null) {
				mapView.mapEventListenerEx.onScrollEnd();
			}
			break;

		case 30:
			if (mapView.mapEventListenerEx != null) {
				mapView.mapEventListenerEx.onZoomStart();
			}
			break;

		case 31:
			if (mapView.mapEventListenerEx != null) {
				mapView.mapEventListenerEx.onZoomEnd();
			}
			break;

		// Update message
		// Auto update started
		case 100:
			if (mapView.options.isShowUpdateControl()) {
				// Only code 100 adds control 5; codes 101 to 105 just fetch it and skip the
				// display when it is absent.
				UpdateControl control0 = (UpdateControl) mapView.addControl(5);
				control0.show(MapConfig.getStringResource("vtmap_autoupdate_start", ""), false);
			}

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onUpdateMessage(100, null);
			}
			break;

		// Package update started
		case 101:
			// The package name arrives in the message Bundle under packageName and may be null, in
			// which case the text carries no name and the listener gets null.
			String value = msg.getData().getString("packageName");
			if (mapView.options.isShowUpdateControl()) {
				UpdateControl control1 = (UpdateControl) mapView.getControl(5);
				if (control1 != null) {
					String message = MapConfig.getStringResource("vtmap_autoupdate_package_start", "");
					if (value != null) {
						message = message + " " + value;
					}
					control1.show(message, true);
				}
			}

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onUpdateMessage(101, value);
			}
			break;

		// Package update finished
		case 102:
			String value1 = msg.getData().getString("packageName");
			if (mapView.options.isShowUpdateControl()) {
				UpdateControl control2 = (UpdateControl) mapView.getControl(5);
				if (control2 != null) {
					String message = MapConfig.getStringResource("vtmap_autoupdate_package_finish", "");
					if (value1 != null) {
						message = message + " " + value1;
					}
					control2.show(message, false);
				}
			}

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onUpdateMessage(102, value1);
			}
			break;

		// Package update failed
		case 103:
			String value2 = msg.getData().getString("packageName");

			if (mapView.options.isShowUpdateControl() && mapView.options.isShowUpdateControl()) {
				UpdateControl control2 = (UpdateControl) mapView.getControl(5);
				if (control2 != null) {
					String message = MapConfig.getStringResource("vtmap_autoupdate_package_error", "");
					if (value2 != null) {
						// Unlike 101 and 102, which append the name after a space, this text takes
						// it in place of a {packageName} placeholder.
						message = message.replace("{packageName}", value2);
					}
					control2.show(message, false);
				}
			}

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onUpdateMessage(103, value2);
			}
			break;

		// Auto update finished
		case 104:
			if (mapView.options.isShowUpdateControl()) {
				UpdateControl control = (UpdateControl) mapView.getControl(5);
				if (control != null) {
					control.show(MapConfig.getStringResource("vtmap_autoupdate_finish", ""), false);
					// The control is removed 5 seconds later, without holding up the UI thread.
					removeLater(control);
				}
			}

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onUpdateMessage(104, null);
			}
			break;

		// Auto update failed
		case 105:
			if (mapView.options.isShowUpdateControl()) {
				UpdateControl control = (UpdateControl) mapView.getControl(5);
				if (control != null) {
					control.show(MapConfig.getStringResource("vtmap_autoupdate_error", ""), false);
					removeLater(control);
				}
			}

			if (mapView.mapEventListener != null) {
				mapView.mapEventListener.onUpdateMessage(105, null);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * postDelayed queues on this same Handler, so the removal runs on its thread 5000 ms later;
	 * until then the Runnable keeps the control and mapView reachable.
	 */
	private void removeLater(final UpdateControl control) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				mapView.removeControl(control, true);
			}
		}, 5000);
	}
}

package com.jalrolix.maps.controls;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.geocoding.LocationCallback;
import com.jalrolix.maps.geocoding.LocationTracker;

/**
 * Location button. Pressing it starts a LocationTracker and shows each fix through a
 * LocationOverlay in its own layer, centering the map on the first fix; pressing it again stops
 * tracking and removes the layer.
 */
public class GPSControl extends BaseControl implements LocationCallback {
	private ImageButton gpsButton;
	private LocationTracker tracker = null;
	private GpsListener layer = null;
	private LocationOverlay locationOverlay = null;

	public GPSControl(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		setGravity(Gravity.TOP | Gravity.LEFT);
		setBackgroundColor(Color.TRANSPARENT);
		setPadding(5, 5, 5, 5);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		gpsButton = new ImageButton(context);
		gpsButton.setImageResource(MapConfig.getDrawableId("vtmap_ic_location_point"));
		gpsButton.setBackgroundResource(MapConfig.getDrawableId("vtmap_zoom_control_button"));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		gpsButton.setLayoutParams(lp);
		gpsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mapView == null) {
					return;
				}
				if (tracker == null) {
					startTracking();
				} else {
					stopTracking();
				}
			}
		});
		addView(gpsButton, lp);
	}

	private void startTracking() {
		layer = new GpsListener(this);
		locationOverlay = new LocationOverlay(this);
		layer.addItem(locationOverlay);
		mapView.addOverlay(layer);
		tracker = new LocationTracker();
		tracker.start(this);
	}

	private void stopTracking() {
		if (tracker != null) {
			tracker.stop();
			tracker = null;
		}
		if (layer != null) {
			if (mapView != null) {
				mapView.removeOverlay(layer);
				mapView.refresh();
			}
			layer.destroy();
			layer = null;
		}
		locationOverlay = null;
	}

	@Override
	public void onLocationFound(Location location) {
		if (locationOverlay == null || mapView == null) {
			return;
		}
		boolean first = locationOverlay.getLocation() == null;
		locationOverlay.setLocation(location);
		if (first) {
			mapView.setCenter(locationOverlay.getLatLng());
		}
		mapView.refresh();
	}

	@Override
	public void release() {
		stopTracking();
		mapView = null;
		removeAllViews();
		gpsButton = null;
	}

	@Override
	public void refresh() {
	}

	@Override
	public int getControlType() {
		return TYPE_LOCATION;
	}
}

/*
 * Builds the inner contents of the Google Maps info window for the vehicle followed in
 * MonitorGmapActivity. getInfoWindow returns null, so the map keeps its default frame and calls
 * getInfoContents. That method reads the activity's transport, lastAddress and geocoding fields at
 * that moment, so they must be current before the window is shown or refreshed. transport must be
 * non-null.
 */
package com.jalrolix.mtracking.view.activity;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.ttgpgt.smartmotor.R;

class MonitorInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	final MonitorGmapActivity activity;

	public MonitorInfoWindowAdapter(MonitorGmapActivity activity) {

		this.activity = activity;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoContents(Marker arg0) {

		View v = activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);

		TextView tvTypeTrs = (TextView) v.findViewById(R.id.tv_content_type_trs);

		TextView tvMaft = (TextView) v.findViewById(R.id.tv_content_mft_trs);

		TextView tvAddress = (TextView) v.findViewById(R.id.tv_content_address);

		TextView tvAtTime = (TextView) v.findViewById(R.id.tv_content_at_time);

		TextView tvLatLong = (TextView) v.findViewById(R.id.tv_content_lat_long);

		TextView tvState = (TextView) v.findViewById(R.id.tv_content_state);

		// Concatenating with an empty string turns the value into text for both the empty check
		// and display, and an empty result shows N/A. The factory and GPS date below follow the
		// same pattern.
		if (!StringUtils.isEmpty("" + activity.transport.getType())) {
			tvTypeTrs.setText("" + activity.transport.getType());
		} else {
			tvTypeTrs.setText("N/A");
		}

		if (!StringUtils.isEmpty("" + activity.transport.getFactory())) {
			tvMaft.setText("" + activity.transport.getFactory());
		} else {
			tvMaft.setText("N/A");
		}

		if (activity.lastAddress != null) {

			// Joins the four address lines with ', ', skipping empty ones and adding a separator
			// only after existing text; e.g. with only the second and fourth lines filled, the
			// result is 'B, D'.
			StringBuilder builderFullAddress = new StringBuilder();
			String address = activity.lastAddress.getAddressLine(0);
			String address1 = activity.lastAddress.getAddressLine(1);
			String address2 = activity.lastAddress.getAddressLine(2);
			String address3 = activity.lastAddress.getAddressLine(3);

			if (!StringUtils.isEmpty(address)) {
				builderFullAddress.append(address);
			}
			if (!StringUtils.isEmpty(address1)) {
				if (!StringUtils.isEmpty(builderFullAddress.toString())) {
					builderFullAddress.append(", ");
				}
				builderFullAddress.append(address1);
			}
			if (!StringUtils.isEmpty(address2)) {
				if (!StringUtils.isEmpty(builderFullAddress.toString())) {
					builderFullAddress.append(", ");
				}
				builderFullAddress.append(address2);
			}
			if (!StringUtils.isEmpty(address3)) {
				if (!StringUtils.isEmpty(builderFullAddress.toString())) {
					builderFullAddress.append(", ");
				}
				builderFullAddress.append(address3);
			}

			if (!StringUtils.isEmpty(builderFullAddress.toString())) {
				tvAddress.setText(builderFullAddress.toString());
			} else {
				tvAddress.setText("N/A");
			}
		} else if (activity.geocoding) {
			tvAddress.setText(activity.getResources().getString(R.string.text_specifying_address));
		} else {
			tvAddress.setText("N/A");
		}

		if (!StringUtils.isEmpty("" + activity.transport.getGpsDateText())) {
			tvAtTime.setText("" + activity.transport.getGpsDateText());
		} else {
			tvAtTime.setText("N/A");
		}

		tvLatLong.setText(activity.transport.getLat() + ", " + activity.transport.getLng());

		// The state text starts with getSim: 0 shows it alone, 1 adds speed, 2 to 6 add
		// getDisplayName, and others leave the layout's text.
		switch (activity.transport.getStatus()) {
			case 0:
				tvState.setText(activity.transport.getSim());
				break;
			case 1:

				long speed = activity.transport.getSpeed();
				// Speeds under 1 read '< 1'; e.g. speed 0 gives the sim text then '< 1' km/h, and
				// speed 60 gives the sim text then 60 km/h, with doubled spaces.
				tvState.setText(activity.transport.getSim() + " " + (speed >= 1 ? " " + speed : " < 1 ") + " km/h");
				break;

			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				tvState.setText(activity.transport.getSim() + " " + activity.transport.getDisplayName());
				break;

			default:
				break;
		}

		// Returning the view containing InfoWindow contents
		return v;

	}
}

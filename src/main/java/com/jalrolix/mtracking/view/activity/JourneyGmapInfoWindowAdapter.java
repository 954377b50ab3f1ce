/*
 * Builds the inner contents of a Google Maps marker info window for a journey point in
 * JouneyHistoryGmapActivity. getInfoWindow returns null, so the map keeps its default frame and
 * calls getInfoContents. That method reads the activity's selectedAddress, isGeocoding and
 * selectedRecord at that moment, so the activity must set them before the window is shown or
 * refreshed. selectedRecord must be non-null for the date lookup.
 */
package com.jalrolix.mtracking.view.activity;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.ttgpgt.smartmotor.R;

class JourneyGmapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	final JouneyHistoryGmapActivity activity;

	public JourneyGmapInfoWindowAdapter(JouneyHistoryGmapActivity activity) {

		this.activity = activity;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoContents(Marker arg0) {

		View v = activity.getLayoutInflater().inflate(R.layout.custom_info_window_review, null);

		TextView tvAddress = (TextView) v.findViewById(R.id.tv_content_address);
		TextView tvTypeTrs = (TextView) v.findViewById(R.id.tv_content_state);
		// tvMaft is bound to the time view and tvAtTime to the lat/long view, whatever their names
		// suggest.
		TextView tvMaft = (TextView) v.findViewById(R.id.tv_content_at_time);
		TextView tvAtTime = (TextView) v.findViewById(R.id.tv_content_lat_long);

		if (activity.selectedAddress != null) {

			// Joins the four address lines with ', ', skipping empty ones and adding a separator
			// only after existing text; e.g. with only the first and third lines filled, the
			// result is 'A, C'.
			StringBuilder builderFullAddress = new StringBuilder();
			String address = activity.selectedAddress.getAddressLine(0);
			String address1 = activity.selectedAddress.getAddressLine(1);
			String address2 = activity.selectedAddress.getAddressLine(2);
			String address3 = activity.selectedAddress.getAddressLine(3);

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
		} else if (activity.isGeocoding) {
			tvAddress.setText(activity.getResources().getString(R.string.text_specifying_address));
		} else {
			tvAddress.setText("N/A");
		}

		if (activity.selectedRecord != null) {

			tvAtTime.setText(activity.selectedRecord.getLat() + ", " + activity.selectedRecord.getLng());

			// loai ban tin
			int state = activity.selectedRecord.getStatus();
			// 0 shows getStateText alone, 1 adds the speed, 2 to 6 add getDisplayName, and any
			// other status leaves the layout's own text.
			switch (state) {
				case 0:
					tvTypeTrs.setText(activity.selectedRecord.getStateText());
					break;
				case 1: {
					long speed = activity.selectedRecord.getSpeed();
					// Speeds under 1 read '< 1': speed 0 gives the state text then '< 1' km/h, and
					// speed 35 gives the state text then 35 km/h, with extra spaces from the
					// concatenation.
					String desc = activity.selectedRecord.getStateText() + " " + (speed >= 1 ? " " + speed : " < 1 ") + " km/h";

					tvTypeTrs.setText(desc);
					break;
				}
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					tvTypeTrs.setText(activity.selectedRecord.getStateText() + " " + activity.selectedRecord.getDisplayName());
					break;
                default:
                    break;
			}
		}

		if (!StringUtils.isEmpty("" + activity.selectedRecord.getFormattedGpsDate())) {
			tvMaft.setText("" + activity.selectedRecord.getFormattedGpsDate());
		} else {
			tvMaft.setText("N/A");
		}

		// Returning the view containing InfoWindow contents
		return v;

	}
}

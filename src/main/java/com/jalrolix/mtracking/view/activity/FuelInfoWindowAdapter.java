/*
 * Builds the inner content of a map marker's info window from the activity's reverse-geocoded
 * address and its selected coordinates. getInfoWindow returns null, so the map keeps its default
 * frame and calls getInfoContents for the body. That method reads selectedAddress, isGeocoding and
 * selectedLocation from the activity each time the window is drawn.
 */
package com.jalrolix.mtracking.view.activity;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.ttgpgt.smartmotor.R;

class FuelInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final PlaceGmapActivity activity;

    public FuelInfoWindowAdapter(PlaceGmapActivity paramSelectLocationActivity) {
        activity = paramSelectLocationActivity;
    }

    @Override
    public View getInfoContents(Marker paramMarker) {
        // A fresh view is inflated on every call, with no parent.
        View v = activity.getLayoutInflater().inflate(R.layout.custom_info_window_fuel, null);
        TextView tvAdress = (TextView) v.findViewById(R.id.tv_content_address);
        TextView tvLatlong = (TextView) v.findViewById(R.id.tv_content_lat_long);

        // Up to four address lines are joined with ", ", and any line StringUtils.isEmpty reports
        // as empty is skipped. For example, lines "A", "", "C" and null give "A, C". If all four
        // are empty the text is "N/A".
        if (activity.selectedAddress != null) {
            StringBuilder sb = new StringBuilder();
            String line1 = activity.selectedAddress.getAddressLine(0);
            String line2 = activity.selectedAddress.getAddressLine(1);
            String line3 = activity.selectedAddress.getAddressLine(2);
            String line4 = activity.selectedAddress.getAddressLine(3);

            if (!StringUtils.isEmpty(line1)) {
                sb.append(line1);
            }
            if (!StringUtils.isEmpty(line2)) {
                if (!StringUtils.isEmpty(sb.toString()))
                    sb.append(", ");
                sb.append(line2);
            }
            if (!StringUtils.isEmpty(line3)) {
                if (!StringUtils.isEmpty(sb.toString()))
                    sb.append(", ");
                sb.append(line3);
            }
            if (!StringUtils.isEmpty(line4)) {
                if (!StringUtils.isEmpty(sb.toString()))
                    sb.append(", ");
                sb.append(line4);
            }

            if (!StringUtils.isEmpty(sb.toString())) {
                tvAdress.setText(sb.toString());
            } else
                tvAdress.setText("N/A");
        } else {
            // With no address yet, the placeholder text shows while the activity's isGeocoding
            // flag is set, and "N/A" shows otherwise.
            if (activity.isGeocoding)
                tvAdress.setText("Đang xác định địa chỉ...");
            else
                tvAdress.setText("N/A");
        }

        if (activity.selectedLocation != null) {
            // When selectedLocation is null, the coordinate view keeps its layout text.
            tvLatlong.setText(activity.selectedLocation.b + ", " + activity.selectedLocation.c);
        }

        return v;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}

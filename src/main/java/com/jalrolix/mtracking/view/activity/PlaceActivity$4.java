package com.jalrolix.mtracking.view.activity;

import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.mtracking.data.Logger;

/**
 * Taps on the vehicle info layer are only logged, then consumed.
 */
class PlaceActivity$4 implements TapListener {

    final PlaceActivity activity;

    PlaceActivity$4(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTap(Point point, GeoPoint geopoint, MapOverlay mapoverlay) {
        Logger.debug("OnClick VEHICLE_INFO_LAYER", "OK");
        return true;
    }
}

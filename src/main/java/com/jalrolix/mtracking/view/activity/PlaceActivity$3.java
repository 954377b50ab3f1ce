package com.jalrolix.mtracking.view.activity;

import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.MapOverlay;

/**
 * Taps on search-result markers are consumed and do nothing.
 */
class PlaceActivity$3 implements TapListener {

    final PlaceActivity activity;

    PlaceActivity$3(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTap(Point point, GeoPoint geopoint, MapOverlay mapoverlay) {
        return true;
    }
}

package com.jalrolix.mtracking.view.activity;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.mtracking.callback.DistanceCallback;

/**
 * Starts a search with radius d in km. Mode 1 searches around the vehicle's position, mode 2
 * around the long-pressed point, and any other mode does nothing.
 */
class PlaceActivity$5$1 implements DistanceCallback {

    final PlaceActivity$5 outer;

    PlaceActivity$5$1(PlaceActivity$5 outer, GeoPoint geopoint) {
        this.outer = outer;

        location = geopoint;
    }

    @Override
    public void onDistance(double d, int i) {
        switch (i) {
            case 1:
                outer.activity.searchPlaces(d, new GeoPoint(outer.activity.transport.getLat(), outer.activity.transport.getLng()));
                break;

            case 2:
                outer.activity.searchPlaces(d, location);
                break;
        }
    }

    private final GeoPoint location;
}

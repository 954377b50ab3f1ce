/*
 * Pairs a Google Maps Marker with a LatLng for PlaceGmapActivity; the one-argument constructor
 * leaves both null until the setters run, while the three-argument one sets them at once.
 */
package com.jalrolix.mtracking.view.activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class PlaceMarkerHolder {
    final PlaceGmapActivity activity;
    private Marker marker;
    private LatLng position;

    public PlaceMarkerHolder(PlaceGmapActivity activity) {
        this.activity = activity;
    }

    public PlaceMarkerHolder(PlaceGmapActivity activity, Marker marker, LatLng lng) {
        this.activity = activity;
        this.marker = marker;
        this.position = lng;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Stored apart from the marker, so it changes only through setPosition.
     */
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}

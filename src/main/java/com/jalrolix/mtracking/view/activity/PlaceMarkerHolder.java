package com.jalrolix.mtracking.view.activity;

import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps a marker together with its LatLng. The one-argument constructor leaves both null until the
 * setters run.
 */
public class PlaceMarkerHolder {
    final PlaceGmapActivity activity;
    private com.google.android.gms.maps.model.l marker;
    private LatLng position;

    public PlaceMarkerHolder(PlaceGmapActivity activity) {
        this.activity = activity;
    }

    public PlaceMarkerHolder(PlaceGmapActivity activity, com.google.android.gms.maps.model.l marker, LatLng lng) {
        this.activity = activity;
        this.marker = marker;
        this.position = lng;
    }

    public com.google.android.gms.maps.model.l getMarker() {
        return marker;
    }

    public void setMarker(com.google.android.gms.maps.model.l marker) {
        this.marker = marker;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}

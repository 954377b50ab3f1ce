// Stand-in for Google Maps' model.LatLngBounds (Play Services maps, not to be had).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check here. Google Maps throws IllegalArgumentException when northeast lies south of
     * southwest.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}

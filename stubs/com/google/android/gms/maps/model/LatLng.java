// Stand-in for Google Maps' model.LatLng (Play Services maps, not to be had: a renderer needing a
// key and a device service); members keep the names the app calls.
package com.google.android.gms.maps.model;

public final class LatLng {
    /** Latitude in degrees. */
    public final double b;
    /** Longitude in degrees. */
    public final double c;

    /**
     * Stores both values as given. Google Maps clamps latitude to ±90 and wraps longitude into
     * [-180, 180).
     */
    public LatLng(double latitude, double longitude) {
        this.b = latitude;
        this.c = longitude;
    }
}

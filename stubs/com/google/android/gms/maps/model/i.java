// Stand-in for Google Maps' model.i (LatLngBounds.Builder, Play Services maps, not to be had);
// members keep the names the app calls.
package com.google.android.gms.maps.model;

public final class i {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.POSITIVE_INFINITY;
    private double east = Double.NEGATIVE_INFINITY;

    /** include */
    public i a(LatLng point) {
        south = Math.min(south, point.b);
        north = Math.max(north, point.b);
        // Plain longitude min and max. Google Maps' builder grows the shorter way, even across the
        // antimeridian.
        west = Math.min(west, point.c);
        east = Math.max(east, point.c);
        return this;
    }

    /** build: the smallest bounds holding every included point. */
    public LatLngBounds a() {
        if (south > north) {
            throw new IllegalStateException("no included points");
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
}

// Stand-in for Google Maps' model.e (Circle, Play Services maps, not to be had): the circle as
// added; members keep the names the app calls.
package com.google.android.gms.maps.model;

public final class e {
    public final LatLng center;
    public final int strokeColor;
    public final float strokeWidth;
    public final int fillColor;
    private final double radius;

    public e(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
        this.fillColor = options.fillColor;
    }

    /** getRadius, in metres */
    public double d() {
        return radius;
    }
}

// Stand-in for Google Maps' model.CircleOptions (Play Services maps, not to be had); members keep
// the names the app calls.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng center;
    double radius;
    int strokeColor = 0xff000000;
    float strokeWidth = 10f;
    int fillColor;

    /** center */
    public CircleOptions a(LatLng center) {
        this.center = center;
        return this;
    }

    /** radius in metres */
    public CircleOptions a(double radius) {
        this.radius = radius;
        return this;
    }

    /** strokeColor */
    public CircleOptions a(int color) {
        this.strokeColor = color;
        return this;
    }

    /** strokeWidth */
    public CircleOptions a(float width) {
        this.strokeWidth = width;
        return this;
    }

    /** fillColor */
    public CircleOptions b(int color) {
        this.fillColor = color;
        return this;
    }
}

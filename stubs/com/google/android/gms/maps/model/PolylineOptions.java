// Stand-in for Google Maps' model.PolylineOptions (Play Services maps, not to be had); members
// keep the names the app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    float width = 10f;
    int color = 0xff000000;

    /** addAll */
    public PolylineOptions a(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /** width */
    public PolylineOptions a(float width) {
        this.width = width;
        return this;
    }

    /** color */
    public PolylineOptions a(int color) {
        this.color = color;
        return this;
    }
}

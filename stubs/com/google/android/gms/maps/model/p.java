// Stand-in for Google Maps' model.p (Polyline, Play Services maps, not to be had): the line as
// added, and its remove.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class p {
    public final List<LatLng> points;
    public final float width;
    public final int color;

    private final com.google.android.gms.maps.GoogleMap map;

    public p(com.google.android.gms.maps.GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<LatLng>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    /** remove */
    public void a() {
        map.polylines.remove(this);
    }
}

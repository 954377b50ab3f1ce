// Stand-in for Google Maps' model.Marker, also named model.l (Play Services maps, not to be had);
// members keep the names the app calls.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    public final BitmapDescriptor icon;
    public final float alpha;

    /** Made by GoogleMap.addMarker. */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.alpha = options.alpha;
    }

    /** getPosition */
    public LatLng c() {
        return position;
    }

    /** remove */
    public void a() {
        map.removeMarker(this);
    }

    /** showInfoWindow */
    public void g() {
        map.showInfoWindow(this);
    }

    /** hideInfoWindow */
    public void h() {
        map.hideInfoWindow(this);
    }

    /** isInfoWindowShown */
    public boolean i() {
        return map.getInfoWindowMarker() == this;
    }
}

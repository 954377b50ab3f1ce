// Stand-in for Google Maps' model.MarkerOptions (Play Services maps, not to be had); members keep
// the names the app calls (position/icon are also called a).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float alpha = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(LatLng position) {
        return position(position);
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        return icon(icon);
    }

    /** alpha */
    public MarkerOptions b(float alpha) {
        this.alpha = alpha;
        return this;
    }
}

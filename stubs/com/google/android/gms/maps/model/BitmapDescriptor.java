// Stand-in for Google Maps' model.BitmapDescriptor (Play Services maps, not to be had): the marker
// image, either a default pin of a hue or a drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;
    public final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}

// Stand-in for Google Maps' model.CameraPosition (Play Services maps, not to be had); fields keep
// the names the app reads.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    /** Target. */
    public final LatLng b;
    /** Zoom level. */
    public final float c;

    public CameraPosition(LatLng target, float zoom) {
        this.b = target;
        this.c = zoom;
    }
}

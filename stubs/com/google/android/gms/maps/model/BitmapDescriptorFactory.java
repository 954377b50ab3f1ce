// Stand-in for Google Maps' model.BitmapDescriptorFactory (Play Services maps, not to be had);
// members keep the names the app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, 0);
    }

    /** fromResource */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(0, resourceId);
    }
}

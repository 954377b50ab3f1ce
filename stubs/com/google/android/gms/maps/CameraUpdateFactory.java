// Stand-in for Google Maps' CameraUpdateFactory, also named maps.b (Play Services maps, not to be
// had); members keep the names the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static a_2 newLatLngZoom(LatLng target, float zoom) {
        return new a_2(target, zoom, null, 0);
    }

    public static a_2 a(LatLng target, float zoom) {
        return newLatLngZoom(target, zoom);
    }

    /** newLatLng: keeps the zoom. */
    public static a_2 a(LatLng target) {
        return new a_2(target, Float.NaN, null, 0);
    }

    /** newLatLngBounds: the largest zoom showing the bounds inside the map less padding px. */
    public static a_2 a(LatLngBounds bounds, int padding) {
        return new a_2(null, Float.NaN, bounds, padding);
    }
}

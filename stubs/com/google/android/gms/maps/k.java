// Stand-in for Google Maps' maps.k (GoogleMap.OnMarkerClickListener, Play Services maps, not to be had).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface k {
    /** A marker was tapped; true means handled, false lets the map show its info window. */
    boolean a(Marker marker);
}

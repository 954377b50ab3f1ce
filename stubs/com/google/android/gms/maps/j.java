// Stand-in for Google Maps' maps.j (GoogleMap.OnMapClickListener, Play Services maps, not to be had).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface j {
    /** The map was tapped away from any marker, at this point. */
    void a(LatLng point);
}

// Stand-in for Google Maps' maps.i (GoogleMap.OnMapLoadedCallback, Play Services maps, not to be had).
package com.google.android.gms.maps;

public interface i {
    /** The map is laid out and drawn. */
    void a();
}

/*
 * Receives each location fix that a LocationSource delivers.
 */
package com.jalrolix.maps.geocoding;

import android.location.Location;

public interface LocationCallback {
    void onLocationFound(Location location);
}

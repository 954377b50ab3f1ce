/*
 * Listener that receives one location result as a GeoObjItem from the geocoding package.
 */
package com.jalrolix.mtracking.callback;

import com.jalrolix.maps.geocoding.GeoObjItem;

public interface LocationCallback {
    void onLocation(GeoObjItem geo);
}

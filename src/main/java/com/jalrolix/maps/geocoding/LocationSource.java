/*
 * Starts delivery of location fixes to a callback, and stops it.
 */
package com.jalrolix.maps.geocoding;

public interface LocationSource {
    void start(LocationCallback listener);
    void stop();
}

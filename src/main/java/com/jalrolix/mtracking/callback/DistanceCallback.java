/*
 * Listener that receives a distance as a double with an int unit code.
 */
package com.jalrolix.mtracking.callback;

public interface DistanceCallback {
    public void onDistance(double distance, int distanceUnit);
}

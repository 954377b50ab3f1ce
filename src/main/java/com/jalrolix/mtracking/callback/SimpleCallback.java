/*
 * Listener with a single no-argument onTick notification, nothing else passed.
 */
package com.jalrolix.mtracking.callback;

public interface SimpleCallback {
    void onTick();
}

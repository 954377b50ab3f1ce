/*
 * Listener with a single no-argument onDone completion notification.
 */
package com.jalrolix.mtracking.callback;

public interface VoidCallback {
    void onDone();
}

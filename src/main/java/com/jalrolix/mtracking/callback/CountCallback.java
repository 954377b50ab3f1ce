/*
 * Listener for an event type string with a size, plus a stop notification.
 */
package com.jalrolix.mtracking.callback;

public interface CountCallback {
    void onEvent(String type, int arraySize);

    void onStop();
}

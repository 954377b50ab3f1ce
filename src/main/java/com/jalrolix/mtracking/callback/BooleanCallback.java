/*
 * Listener for one boolean value, also typed as a MarkerCallback.
 */
package com.jalrolix.mtracking.callback;

public interface BooleanCallback extends MarkerCallback {
    void onEnabled(boolean value);
}

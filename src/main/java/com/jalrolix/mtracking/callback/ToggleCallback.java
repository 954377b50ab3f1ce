/*
 * Listener with paired show and hide notifications that take no arguments.
 */
package com.jalrolix.mtracking.callback;

public interface ToggleCallback {
    void onShow();

    void onHide();
}

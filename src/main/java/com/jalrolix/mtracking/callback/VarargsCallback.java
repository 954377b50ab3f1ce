/*
 * Listener that receives any number of strings, plus an open notification.
 */
package com.jalrolix.mtracking.callback;

public interface VarargsCallback {
    void onValues(String... values);

    void onOpen();
}

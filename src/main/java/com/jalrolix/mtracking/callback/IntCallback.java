/*
 * Listener with one method that receives a single int index value.
 */
package com.jalrolix.mtracking.callback;

public interface IntCallback {
    void onIndex(int value);
}

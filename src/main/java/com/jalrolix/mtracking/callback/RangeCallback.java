/*
 * Listener for a start signal, then progress as value, current and max index.
 */
package com.jalrolix.mtracking.callback;

public interface RangeCallback {
    void onStart();

    void onProgress(String value, int currentIndex, int maxIndex);
}

/*
 * Listener for a key, value and payload, sharing index constants -1, 0 and 1.
 */
package com.jalrolix.mtracking.callback;

public interface IndexedCallback {
    int NO_INDEX = -1;
    int FIRST_INDEX = 0;
    int SECOND_INDEX = FIRST_INDEX + 1;
    public void onIndexed(int key, int value, Object data);
}

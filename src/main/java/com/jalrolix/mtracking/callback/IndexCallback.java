/*
 * Listener with one method that receives a single int number.
 */
package com.jalrolix.mtracking.callback;

public interface IndexCallback {
    public void onNumber(int number);
}

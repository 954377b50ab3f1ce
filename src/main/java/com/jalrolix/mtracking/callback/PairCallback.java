/*
 * Listener that receives a date and a time as two strings.
 */
package com.jalrolix.mtracking.callback;

public interface PairCallback {
    void onResult(String date, String time);
}

/*
 * MarkerCallback listener that receives either a message string or an int code.
 */
package com.jalrolix.mtracking.callback;

public interface TitleCallback extends MarkerCallback {
    void onMessage(String message);

    void onCode(int code);
}

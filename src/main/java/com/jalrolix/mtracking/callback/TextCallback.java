/*
 * Listener that receives a text string, or a separate clear notification.
 */
package com.jalrolix.mtracking.callback;

public interface TextCallback {
    void onText(String text);

    void onClear();
}

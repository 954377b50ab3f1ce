/*
 * Listener for a selected boxed Integer, plus complete and dismiss notifications.
 */
package com.jalrolix.mtracking.callback;

public interface ValueCallback {
    void onComplete();

    void onSelected(Integer value);

    void onDismiss();
}

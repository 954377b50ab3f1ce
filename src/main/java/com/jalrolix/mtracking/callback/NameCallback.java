/*
 * Listener that receives a name string, or a separate onEmpty notification.
 */
package com.jalrolix.mtracking.callback;

public interface NameCallback {
    void onName(String name);

    void onEmpty();
}

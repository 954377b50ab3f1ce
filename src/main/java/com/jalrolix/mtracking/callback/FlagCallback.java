/*
 * Listener for two boolean states together, plus a separate reset notification.
 */
package com.jalrolix.mtracking.callback;

public interface FlagCallback {
    void onStateChanged(boolean state, boolean isPlaying);

    void onReset();
}

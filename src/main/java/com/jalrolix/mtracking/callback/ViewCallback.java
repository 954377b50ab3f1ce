/*
 * Listener for a keyed action on an Android View, plus visibility changes.
 */
package com.jalrolix.mtracking.callback;

import android.view.View;

public interface ViewCallback {
    void onViewAction(int key, View view, Object value);

    void onVisibility(boolean isVisible);
}

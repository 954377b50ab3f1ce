/*
 * Listener for a list batch with current and remaining counts, plus refresh.
 */
package com.jalrolix.mtracking.callback;

import java.util.ArrayList;

public interface ListCallback {
    void onRefresh();

    void onItemsLoaded(ArrayList list, int currentCount, int remaining);
}

/*
 * Listener that receives one loaded list as a raw, untyped ArrayList.
 */
package com.jalrolix.mtracking.callback;

import java.util.ArrayList;

public interface ArrayListCallback {
    void onListLoaded(ArrayList list);
}

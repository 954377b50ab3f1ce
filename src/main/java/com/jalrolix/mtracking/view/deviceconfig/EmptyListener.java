/*
 * Supplies a SimpleCallback whose onTick does nothing, holding the AppState it was made for.
 */
package com.jalrolix.mtracking.view.deviceconfig;

import com.jalrolix.mtracking.callback.SimpleCallback;

class EmptyListener implements SimpleCallback {
    final AppState owner;
    EmptyListener(AppState owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
    }
}

/*
 * Callback for a simple dialog opened by UtilitiesClickListener; its only action, onTick, clears
 * the shared AppState.commandPending flag so the screen accepts taps again.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.SimpleCallback;

class ResetBusyCallback implements SimpleCallback {
    final UtilitiesClickListener parentListener;

    ResetBusyCallback(UtilitiesClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onTick() {
        AppState.commandPending = false;
    }
}

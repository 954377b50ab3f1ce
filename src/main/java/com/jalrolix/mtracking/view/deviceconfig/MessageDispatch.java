/*
 * Carries one parsed ServerMessage to the UI thread, where run hands it to the AppState's
 * showDeviceDialog.
 */
package com.jalrolix.mtracking.view.deviceconfig;

import com.jalrolix.mtracking.model.ServerMessage;

class MessageDispatch implements Runnable {
    final ReadThread owner;

    private final ServerMessage message;
    MessageDispatch (ReadThread owner, ServerMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.owner.showDeviceDialog(this.message);
    }
}

/*
 * Receives the coordinate command from its CommandDialog and sends it by SMS to the tracker SIM
 * whatever mode it is given. AppState.commandPending is cleared after sending and when the dialog
 * stops.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.CountCallback;

class CoordinateCallback implements CountCallback {
    final SettingsClickListener parentListener;

    CoordinateCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStop() {
        AppState.commandPending = false;
    }

    @Override
    public void onEvent(String command, int mode) {
        parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                "Lấy tọa độ thiết bị (SMS)");
        parentListener.settingsListener.sendSms(command,
                parentListener.settingsListener.activity.transport.getSimCard());
        AppState.commandPending = false;
    }
}

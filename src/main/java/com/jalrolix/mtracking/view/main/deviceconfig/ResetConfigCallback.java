/*
 * Sends the reset-config command from its CommandDialog by SMS to the tracker SIM number whatever
 * mode is passed, logs the click, and clears AppState.commandPending. Stopping the dialog only
 * clears the flag.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.CountCallback;

class ResetConfigCallback implements CountCallback {
    final SettingsClickListener parentListener;

    ResetConfigCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStop() {
        AppState.commandPending = false;
    }

    @Override
    public void onEvent(String command, int mode) {
        parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                "Khôi phục cài đặt gốc (SMS)");
        parentListener.settingsListener.sendSms(command,
                parentListener.settingsListener.activity.transport.getSimCard());
        AppState.commandPending = false;
    }

}

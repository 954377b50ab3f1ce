/*
 * Sends the reboot command chosen in its CommandDialog by SMS when mode is 1. Otherwise it stores
 * the command with setParam and passes it to sendParamCommand with 8 and 1.
 * AppState.commandPending is cleared once the command is sent or when the dialog stops.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.CountCallback;

class RebootCallback implements CountCallback {
    final SettingsClickListener parentListener;

    RebootCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Without this, cancelling the dialog would leave every later tap on the screen ignored.
     */
    @Override
    public void onStop() {
        AppState.commandPending = false;
    }

    @Override
    public void onEvent(String command, int mode) {
        if (mode == 1) {
            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Khởi động lại (SMS)");
            parentListener.settingsListener.sendSms(command,
                    parentListener.settingsListener.activity.transport.getSimCard());
        } else {
            parentListener.settingsListener.setParam(command);

            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Khởi động lại (GPRS)");
            parentListener.settingsListener.sendParamCommand(command, 8, 1);
        }
        AppState.commandPending = false;
    }
}

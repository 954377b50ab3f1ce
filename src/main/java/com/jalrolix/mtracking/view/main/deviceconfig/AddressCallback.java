/*
 * Receives the result of the address command dialog opened by SettingsClickListener and sends the
 * command to the device, either by SMS to the tracker's SIM number or as a parameter command. It
 * then clears the shared AppState.commandPending flag so the settings screen accepts taps again.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.CountCallback;

class AddressCallback implements CountCallback {
    final SettingsClickListener parentListener;

    AddressCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStop() {
        AppState.commandPending = false;
    }

    @Override
    public void onEvent(String command, int mode) {
        // Mode 1 sends the text as an SMS; any other mode stores it with setParam before calling
        // sendParamCommand with 7 and 2.
        if (mode == 1) {
            parentListener.settingsListener.sendSms(command,
                    parentListener.settingsListener.activity.transport.getSimCard());
            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Lấy địa chỉ thiết bị (SMS)");
        } else {
            parentListener.settingsListener.setParam(command);

            parentListener.settingsListener.sendParamCommand(command, 7, 2);
            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Lấy địa chỉ thiết bị (GPRS)");
        }
        AppState.commandPending = false;
    }

}

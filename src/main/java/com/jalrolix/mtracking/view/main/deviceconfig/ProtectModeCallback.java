/*
 * Receives the protect-mode switch from a SetAlarmDialog and forwards it to the device by SMS or
 * as a parameter command, then clears AppState.commandPending.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.RangeCallback;

class ProtectModeCallback implements RangeCallback {
    final SettingsClickListener parentListener;

    ProtectModeCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStart() {
        AppState.commandPending = false;
    }

    @Override
    public void onProgress(String command, int mode, int position) {
        // In SMS mode position is ignored and the command text is sent as it is.
        if (mode == 1) {
            parentListener.settingsListener.sendSms(command,
                    parentListener.settingsListener.activity.transport.getSimCard());
            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Bặt tắt chế độ bảo vệ (SMS)");
        } else {
            // Parameter mode picks by position: 1 stores ON and sends with 5. Any other value,
            // such as 0, stores OFF and sends with 6. The command text is passed in both cases.
            if (position == 1) {
                parentListener.settingsListener.setParam("ON");
                parentListener.settingsListener.sendParamCommand(command, 5, 1);
            } else {
                parentListener.settingsListener.setParam("OFF");
                parentListener.settingsListener.sendParamCommand(command, 6, 1);
            }
            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Bặt tắt chế độ bảo vệ (GPRS)");
        }
        AppState.commandPending = false;
    }
}

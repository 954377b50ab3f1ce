/*
 * Receives the vibrate-alarm setting from a SetAlarmDialog and sends it by SMS when mode is 1.
 * Otherwise it stores the setting with setParam and sends it with sendParamCommand(command, 3, 1).
 * AppState.commandPending is cleared after either branch and from onStart.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.RangeCallback;

class VibrateAlarmCallback implements RangeCallback {
    final SettingsClickListener parentListener;

    VibrateAlarmCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStart() {
        AppState.commandPending = false;
    }

    @Override
    public void onProgress(String command, int mode, int position) {
        // position is not read here; only the mode decides the route, and the click is logged
        // after sending in both branches.
        if (mode == 1) {
            parentListener.settingsListener.sendSms(command,
                    parentListener.settingsListener.activity.transport.getSimCard());
            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Thiết lập chế độ cảnh báo rung (SMS)");
        } else {
            parentListener.settingsListener.setParam(command);

            parentListener.settingsListener.sendParamCommand(command, 3, 1);
            parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Thiết lập chế độ cảnh báo rung (GPRS)");
        }
        AppState.commandPending = false;
    }
}

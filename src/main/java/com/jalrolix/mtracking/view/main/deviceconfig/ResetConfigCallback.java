package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.callback.CountCallback;

/**
 * Reset is always sent by SMS and mode is ignored here, unlike reboot, which shares CommandDialog.
 */
class ResetConfigCallback implements CountCallback {
    final SettingsClickListener parentListener;

    ResetConfigCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStop() {
        AppState.busy = false;
    }

    @Override
    public void onEvent(String command, int mode) {
        parentListener.settingsListener.mainActivity.trackEvent("Cấu hình", "Click",
                "Khôi phục cài đặt gốc (SMS)");
        parentListener.settingsListener.sendSms(command,
                parentListener.settingsListener.mainActivity.settings.getPhoneNumber());
        AppState.busy = false;
    }

}

/*
 * Handles the text produced by the change-password dialog: it logs the click, sends the text as an
 * SMS to the SIM number reported by activity.transport, and clears AppState.commandPending.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.TextCallback;

class ChangePasswordCallback implements TextCallback {
    final SettingsClickListener parentListener;

    ChangePasswordCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Called when the dialog ends without text; the flag must still be cleared or every later tap
     * on the screen is ignored.
     */
    @Override
    public void onClear() {
        AppState.commandPending = false;
    }

    @Override
    public void onText(String text) {
        parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                "Đổi mật khẩu (SMS)");
        parentListener.settingsListener.sendSms(text,
                parentListener.settingsListener.activity.transport.getSimCard());
        AppState.commandPending = false;
    }
}

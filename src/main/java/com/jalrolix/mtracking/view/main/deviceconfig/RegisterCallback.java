/*
 * Receives the text entered in the PasswordDialog for device registration and sends it by SMS to
 * the tracker SIM number after logging the click. Both outcomes clear AppState.commandPending.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.NameCallback;

class RegisterCallback implements NameCallback {
    final SettingsClickListener parentListener;

    RegisterCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * An empty result sends nothing but still unlocks the settings screen.
     */
    @Override
    public void onEmpty() {
        AppState.commandPending = false;
    }

    @Override
    public void onName(String text) {
        parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                "Kích hoạt thiết bị/Đổi chủ xe (SMS)");
        parentListener.settingsListener.sendSms(text,
                parentListener.settingsListener.activity.transport.getSimCard());
        AppState.commandPending = false;
    }

}

/*
 * Answers the confirmation for the find-vehicle utility: confirming logs the click and calls the
 * tracker's SIM number through a tel: URI, while hiding only clears AppState.commandPending.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.ToggleCallback;

class FindVehicleCallback implements ToggleCallback {
    final UtilitiesClickListener parentListener;

    FindVehicleCallback(UtilitiesClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onShow() {
        parentListener.settingsListener.activity.trackEvent("Tiện ích", "Click", "Tìm xe trong bãi");
        // For a SIM value S the string becomes tel:S, which is passed to callNumber.
        String uri = "tel:" + parentListener.settingsListener.activity.transport.getSimCard();
        parentListener.settingsListener.callNumber(uri);
        AppState.commandPending = false;
    }

    @Override
    public void onHide() {
        AppState.commandPending = false;
    }
}

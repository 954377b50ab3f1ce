package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.callback.ToggleCallback;

/**
 * Confirming dials the stored device number as a tel: URI. Either choice releases the busy flag.
 */
class FindVehicleCallback implements ToggleCallback {
    final UtilitiesClickListener parentListener;

    FindVehicleCallback(UtilitiesClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onShow() {
        parentListener.settingsListener.mainActivity.trackEvent("Tiện ích", "Click", "Tìm xe trong bãi");
        String uri = "tel:" + parentListener.settingsListener.mainActivity.settings.getPhoneNumber();
        parentListener.settingsListener.dial(uri);
        AppState.busy = false;
    }

    @Override
    public void onHide() {
        AppState.busy = false;
    }
}

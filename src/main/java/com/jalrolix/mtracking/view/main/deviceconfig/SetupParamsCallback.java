/*
 * First stage of the setup-parameters flow: when SetParamDialog returns its items, it opens
 * SetParamDialog2 on them, and SetupParamsTextCallback sends the resulting text. onRefresh clears
 * AppState.commandPending.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.ListCallback;
import com.jalrolix.mtracking.view.dialog.SetParamDialog2;

import java.util.ArrayList;

class SetupParamsCallback implements ListCallback {
    final SettingsClickListener parentListener;

    SetupParamsCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onRefresh() {
        AppState.commandPending = false;
    }

    @Override
    public void onItemsLoaded(ArrayList items, int action, int mode) {
        // commandPending is not cleared here; SetupParamsTextCallback clears it when
        // SetParamDialog2 finishes or stops.
        SetParamDialog2.newInstance(parentListener.settingsListener.activity.getLayoutInflater(),
                parentListener.settingsListener.activity,
                0,
                action,
                mode,
                items,
                new SetupParamsTextCallback(this))
                .show(parentListener.settingsListener.activity.getSupportFragmentManager(), null);
    }
}

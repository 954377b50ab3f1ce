/*
 * First stage of the check-parameters flow: once SetParamDialog delivers the loaded items, it
 * opens a GetParamDialog over them. A CheckParamsTextCallback receives the final text and does the
 * sending.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.ListCallback;
import com.jalrolix.mtracking.view.dialog.GetParamDialog;

import java.util.ArrayList;

class CheckParamsCallback implements ListCallback {
    final SettingsClickListener parentListener;

    CheckParamsCallback(SettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onRefresh() {
        AppState.commandPending = false;
    }

    @Override
    public void onItemsLoaded(ArrayList items, int action, int mode) {
        // commandPending is not cleared here; CheckParamsTextCallback clears it when the second
        // dialog finishes or stops.
        GetParamDialog.newInstance(parentListener.settingsListener.activity.getLayoutInflater(),
                parentListener.settingsListener.activity,
                0,
                action,
                mode,
                items,
                new CheckParamsTextCallback(this))
                .show(parentListener.settingsListener.activity.getSupportFragmentManager(), null);
    }
}

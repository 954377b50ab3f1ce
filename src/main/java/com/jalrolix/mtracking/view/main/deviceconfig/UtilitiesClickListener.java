/*
 * Holds one fixed AppState reference and nothing else; it adds no behaviour of its own.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;

/**
 * The utility tiles' counterpart of SettingsClickListener: the callbacks of the tile dialogs
 * (find car, the busy resets) reach their AppState through it.
 */
class UtilitiesClickListener {
    final AppState settingsListener;

    UtilitiesClickListener(AppState settingsListener) {
        this.settingsListener = settingsListener;
    }
}

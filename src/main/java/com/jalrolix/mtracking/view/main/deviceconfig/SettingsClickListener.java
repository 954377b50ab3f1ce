/*
 * Central click handler for the device-settings screen: it toggles the location and alarm panels
 * directly and, for each other listed view, opens a dialog that gets a callback bound to this
 * listener. Those callbacks reach the screen through settingsListener, send commands by SMS or as
 * parameter commands, and clear AppState.commandPending when their dialog completes or is
 * dismissed. Panel toggles finish at once, so they clear the flag themselves.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import android.view.View;

import com.jalrolix.mtracking.view.dialog.ChangePasswordDialog;
import com.jalrolix.mtracking.view.dialog.CommandDialog;
import com.jalrolix.mtracking.view.dialog.PasswordDialog;
import com.jalrolix.mtracking.view.dialog.SetAlarmDialog;
import com.jalrolix.mtracking.view.dialog.SetParamDialog;
import com.jalrolix.ttgpgt.smartmotor.R;

/**
 * Listen user click and handle it
 */
public class SettingsClickListener implements View.OnClickListener {
    /**
     * The AppState screen whose activity, transport and send methods the callbacks opened here
     * reach through this field.
     */
    final AppState settingsListener;

    public SettingsClickListener(AppState settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void onClick(View v) {
        // AppState.commandPending is static and shared with every callback in this package. A tap that
        // arrives while it is set is dropped, so a quick second tap cannot open a second dialog.
        // It stays set until the opened dialog's callback clears it, whether the user finishes or
        // cancels.
        if (!AppState.commandPending) {
            AppState.commandPending = true;
        } else
            return;

        // Each case pairs a view id with an action; two ids share each panel toggle, so tapping
        // either the title row or its arrow has the same effect.
        switch (v.getId()) {
            case R.id.layoutLocationTitle:
            case R.id.expand_position_toggle:
                settingsListener.toggleLocationPanel();
                // No dialog is opened, so the flag must be cleared here; otherwise the next tap
                // would be dropped.
                AppState.commandPending = false;
                break;
            case R.id.layoutAlarmTitle:
            case R.id.expand_vibra_toggle:
                settingsListener.toggleAlarmPanel();
                AppState.commandPending = false;
                break;
            case R.id.layoutRegister:
                // Registration uses PasswordDialog with the current SIM number and a title string;
                // RegisterCallback sends the result by SMS.
                PasswordDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        settingsListener.activity.getResources().getString(R.string.text_initial_device),
                        settingsListener.activity.transport.getSimCard(),
                        new RegisterCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.layoutChangePass:
                // ChangePasswordCallback takes the entered text and sends it by SMS.
                ChangePasswordDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        settingsListener.activity.getResources().getString(R.string.text_change_password),
                        new ChangePasswordCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.buttonAddress:
                // CommandDialog is reused for address, coordinates, reboot and reset; the two int
                // arguments differ per case, and the callback decides how its command is sent.
                CommandDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        3,
                        0,
                        new AddressCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.buttonCoordinate:
                CommandDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        2,
                        1,
                        new CoordinateCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.buttonVibrateAlarm:
                // SetAlarmDialog serves vibrate alarm, unlock alert and protect mode; it is called
                // with 0, 1 and 2 as the first int across these cases, plus the device type from
                // transport.
                SetAlarmDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        0,
                        settingsListener.activity.transport.getDeviceType(),
                        new VibrateAlarmCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.buttonOpenLock:
                SetAlarmDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        1,
                        settingsListener.activity.transport.getDeviceType(),
                        new OpenLockCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.layoutSetupParams:
                // Setup and check both start in SetParamDialog, with different int arguments.
                // Their ListCallback then opens a second dialog, and the flag stays set until that
                // second dialog's callback clears it.
                SetParamDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        1,
                        settingsListener.activity.transport.getDeviceType(),
                        3,
                        new SetupParamsCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.layoutCheckParams:
                // CheckParamsCallback opens GetParamDialog next, while setup goes on to
                // SetParamDialog2.
                SetParamDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        2,
                        settingsListener.activity.transport.getDeviceType(),
                        4,
                        new CheckParamsCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.layoutReboot:
                CommandDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        4,
                        0,
                        new RebootCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.layoutResetConfig:
                // ResetConfigCallback ignores the mode it receives and always sends by SMS.
                CommandDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        5,
                        1,
                        new ResetConfigCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
            case R.id.layoutProtectTitle:
                // ProtectModeCallback maps the chosen position to ON or OFF when sending as a
                // parameter command.
                SetAlarmDialog.newInstance(settingsListener.activity.getLayoutInflater(),
                        settingsListener.activity,
                        2,
                        settingsListener.activity.transport.getDeviceType(),
                        new ProtectModeCallback(this))
                        .show(settingsListener.activity.getSupportFragmentManager(), null);
                break;
        }
    }
}

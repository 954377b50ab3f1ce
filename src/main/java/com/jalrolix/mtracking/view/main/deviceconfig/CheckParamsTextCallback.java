/*
 * Final stage of the check-parameters flow: takes the text built in GetParamDialog and sends it by
 * SMS or as a parameter command. It reaches the screen through CheckParamsCallback and its
 * SettingsClickListener, and clears AppState.commandPending after sending or when stopped.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import android.widget.Toast;

import com.jalrolix.mtracking.callback.CountCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

class CheckParamsTextCallback implements CountCallback {
    final CheckParamsCallback parentListener;

    CheckParamsTextCallback(CheckParamsCallback parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onStop() {
        AppState.commandPending = false;
    }

    @Override
    public void onEvent(String text, int mode) {
        if (mode == 1) {
            // SMS text is limited to 160 characters: 160 characters are sent, while 161 show a
            // toast and return without sending anything. The parameter branch has no such check.
            if (text.length() > 160) {
                Toast.makeText(parentListener.parentListener.settingsListener.activity,
                        parentListener.parentListener.settingsListener.activity.getResources().getString(R.string.text_message_not_more_160_char),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            parentListener.parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Kiểm tra tham số (SMS)");
            parentListener.parentListener.settingsListener.sendSms(text,
                    parentListener.parentListener.settingsListener.activity.transport.getSimCard());
        } else {
            // Stores the text with setParam ahead of sendParamCommand, the same order the other
            // callbacks use, and sends it with 4 and 2.
            parentListener.parentListener.settingsListener.setParam(text);

            parentListener.parentListener.settingsListener.activity.trackEvent("Cấu hình", "Click",
                    "Kiểm tra tham số (GPRS)");
            parentListener.parentListener.settingsListener.sendParamCommand(text, 4, 2);
        }
        AppState.commandPending = false;
    }
}

/*
 * Handles the response reporting faulty accessories: the total from the JSON is saved in
 * SharedPrefsHelper. A positive total shows a one-time warning and fills the header's right button
 * with the parsed list. Every outcome ends in AppState.finishRequest, from onCode as well as
 * onMessage.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerCallback implements TitleCallback {
    private final SharedPrefsHelper settingsCache;
    final AppState settingsView;

    public ServerCallback(AppState settingsView, SharedPrefsHelper settingsCache) {
        this.settingsView = settingsView;
        this.settingsCache = settingsCache;
    }

    @Override
    public void onCode(int code) {
        settingsView.activity.hideProgress();
        settingsView.finishRequest();
    }

    @Override
    public void onMessage(String message) {

        try {
            JSONObject jsonObject = new JSONObject(message);
            int total = JsonUtils.getInt(jsonObject, "total");
            settingsCache.setTotalBadAccessory(total);
            // A total of 0 or less only hides progress and leaves the header untouched.
            if (total > 0) {
                settingsView.activity.hideProgress();
                // The first-display flag makes the warning appear once. With total 3 it shows and
                // sets the flag; a later response with total 2 updates the stored total and the
                // header list without showing it again.
                if (!settingsCache.isFirstDisplayWarning()) {
                    settingsView.showAccessoryWarning(total);
                    settingsCache.setFirstDisplayWarning(true);
                }
                // The header's right button then opens the list (AppState.showSelectionDialog).
                String data = JsonUtils.getString(jsonObject, "data");
                settingsView.activity.setHeaderRightData(JsonUtils.parseList(data));
                settingsView.activity.showHeaderRightButton();
            } else {
                settingsView.activity.hideProgress();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        settingsView.finishRequest();
    }
}

/*
 * Handles the response of a configuration request: it parses the message as JSON and, when
 * resultCode is 1, builds an AppConfig from its data field. It then asks AppState whether the app
 * version, ads or notice differ. When any of them does, it shows a ReminderDialog whose
 * ReminderCallback records the user's choices in SharedPrefsHelper. The progress indicator is
 * hidden in both onCode and onMessage.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.model.AppConfig;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.captcha.ReminderDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetchCallback implements TitleCallback {
    private final SharedPrefsHelper settingsCache;
    final AppState settingsView;

    public ConfigFetchCallback(AppState settingsView, SharedPrefsHelper settingsCache) {
        this.settingsView = settingsView;
        this.settingsCache = settingsCache;
    }

    @Override
    public void onCode(int code) {
        settingsView.activity.hideProgress();
    }

    @Override
    public void onMessage(String message) {

        try {
            JSONObject jsonObject = new JSONObject(message);

            // A resultCode other than 1, or a missing or empty data string, skips the reminder;
            // progress is still hidden below.
            int resultCode = JsonUtils.getInt(jsonObject, "resultCode");
            if (resultCode == 1) {
                String data = JsonUtils.getString(jsonObject, "data");
                if (data != null && !data.isEmpty()) {
                    jsonObject = new JSONObject(data);
                    AppConfig info = new AppConfig();
                    info.fromJson(jsonObject);
                    // The three checks are stored in separate variables before they are combined,
                    // so each one runs even when an earlier one already returned true.
                    boolean versionChanged = settingsView.checkAppVersion(info.getAppVersion());
                    boolean adsChanged = settingsView.checkAds(info, settingsCache);
                    boolean noticeChanged = settingsView.checkNotice(info, settingsCache);

                    if (versionChanged || adsChanged || noticeChanged) {
                        ReminderDialog.newInstance(info, versionChanged, adsChanged, noticeChanged,
                                new ReminderCallback(this, settingsCache, info))
                                .show(settingsView.activity.getSupportFragmentManager(), null);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        settingsView.activity.hideProgress();
    }
}

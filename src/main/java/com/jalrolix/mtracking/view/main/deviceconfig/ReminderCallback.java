/*
 * Stores the choices made in ReminderDialog into SharedPrefsHelper, using the AppConfig that
 * ConfigFetchCallback parsed.
 */
package com.jalrolix.mtracking.view.main.deviceconfig;

import com.jalrolix.mtracking.callback.FlagCallback;
import com.jalrolix.mtracking.model.AppConfig;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;

import java.util.Calendar;
import java.util.Date;

class ReminderCallback implements FlagCallback {
    private final SharedPrefsHelper settingsCache;
    private final AppConfig deviceInfo;
    final ConfigFetchCallback parentListener;

    ReminderCallback(ConfigFetchCallback parentListener, SharedPrefsHelper settingsCache, AppConfig deviceInfo) {
        this.parentListener = parentListener;
        this.settingsCache = settingsCache;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStateChanged(boolean ads, boolean notice) {
        // Both disable flags are written on every call, so a false value clears an earlier choice.
        settingsCache.setDisableAdsInfo(ads);
        settingsCache.setDisableNoticeInfo(notice);
        if (ads) {
            settingsCache.setAdsVersion(deviceInfo.getAdsVersion());
        }
        if (notice) {
            // The month comes from Calendar.MONTH, which is zero-based: a choice made in March
            // stores 2, together with the full year.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            settingsCache.setNoticeMonth(calendar.get(Calendar.MONTH));
            settingsCache.setNoticeYear(calendar.get(Calendar.YEAR));
        }
        // The notice message is saved whenever the config carries one, whatever the notice flag
        // says.
        if (deviceInfo.getNoticeMessage() != null) {
            settingsCache.setNoticeMessage(deviceInfo.getNoticeMessage());
        }
    }
}
